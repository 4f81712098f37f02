/**
 * Holds one trigger read by init_data: the screen it belongs to, an active flag, a type, and lists
 * of condition, then-action and else-action records. Each record is stored as raw bytes without
 * being interpreted.
 */
public class GTrigger {
	
	public byte screen;
	
	public boolean b_isActive;
	
	public byte type;
	
	public byte dialogIndex;
	
	public byte condition_num;
	
	public byte[][] condition;
	
	public byte then_action_num;
	
	public byte[][] then_action;
	
	public byte else_action_num;
	
	public byte[][] else_action;

	/**
	 * Reads a trigger: screen, active flag and type, followed by the condition,
	 * then-action and else-action lists, each a count of length-prefixed records.
	 *
	 * @param data the encoded trigger
	 */
	public void init_data(byte[] data) {
		// p is the read cursor, moved one byte per field and per record length. Example: {3,1,0,
		// 1, 2,5,6, 0, 0} gives screen 3, active, type 0, one condition {5,6}, and empty then and
		// else lists.
		int p = 0;
		boolean b_debug = false;
		try {
			screen = data[p];
			p++;
			b_isActive = data[p] != 0;
			p++;
			type = data[p];
			p++;
			{
				condition_num = data[p];
				p++;
				condition = new byte[condition_num][];
				for (int i = 0; i < condition_num; i++) {
					// Counts and lengths are signed bytes: a value above 127 reads as negative, so
					// the array allocation throws and parsing ends in the catch.
					condition[i] = new byte[data[p]];
					p++;
					for (int j = 0; j < condition[i].length; j++) {
						condition[i][j] = data[p];
						p++;
					}
				}
			}
			{
				then_action_num = data[p];
				p++;
				then_action = new byte[then_action_num][];
				for (int i = 0; i < then_action_num; i++) {
					then_action[i] = new byte[data[p]];
					p++;
					for (int j = 0; j < then_action[i].length; j++) {
						then_action[i][j] = data[p];
						p++;
					}
				}
			}
			{
				else_action_num = data[p];
				p++;
				else_action = new byte[else_action_num][];
				for (int i = 0; i < else_action_num; i++) {
					else_action[i] = new byte[data[p]];
					p++;
					for (int j = 0; j < else_action[i].length; j++) {
						else_action[i][j] = data[p];
						p++;
					}
				}
			}
			if (b_debug) {
				System.out.print("New trigger: type =  " + type + " : ");
				System.out.print("if( ");
				for (int i = 0; i < condition.length; i++) {
					for (int j = 0; j < condition[i].length; j++) {
						System.out.print(condition[i][j] + ",");
					}
					System.out.print(";");
				}
				System.out.print(" ) than ( ");
				for (int i = 0; i < then_action.length; i++) {
					for (int j = 0; j < then_action[i].length; j++) {
						System.out.print(then_action[i][j] + ",");
					}
					System.out.print(";");
				}
				System.out.print(" ) else ( ");
				for (int i = 0; i < else_action.length; i++) {
					for (int j = 0; j < else_action[i].length; j++) {
						System.out.print(else_action[i][j] + ",");
					}
					System.out.print(";");
				}
				System.out.println(" )");
			}
		} catch (Exception e) {
			// Short or malformed data ends here; fields read before the failure keep their values,
			// and the dump lists every byte with p at the failing position.
			System.out.println("Error Trigger.init_data() { " + e.getMessage());
			for (int i = 0; i < data.length; i++) {
				System.out.print(data[i] + ",");
			}
			System.out.println("  }; tp = " + p);
		}
	}

}
