/*
 * Loads an animation set from a binary stream and draws its sprites. Modules are image regions,
 * sprites are lists of positioned module parts with optional collision and attack boxes, and
 * actions are frame sequences pairing a sprite index with a tick duration plus optional motion
 * values. loadAnimation must run before any other method; GActor then reads frames and durations
 * through getFrame and getDuration and renders through draw.
 */
import java.io.DataInputStream;

public class GAnimation {
    
    byte m_imageID = -1;
    short[] m_modules;
    
    byte[] frameData;
    byte[][] sprites;
    byte[][] frames;
    byte[] nFrame, mechModelID;
    short[] mechModel;

    /**
     * Values are read big-endian in order; unsigned values cast to short keep their bits, so 65535
     * becomes -1 and negative motion survives.
     */
    public void loadAnimation (DataInputStream in) throws Exception {
        m_imageID = (byte)in.readUnsignedByte();
        int moduleNum = in.readUnsignedShort();
        m_modules = new short[4 * moduleNum];
        for (int i=0; i<m_modules.length; ++i)
            m_modules[i] = (short)in.readUnsignedShort();
        
        int spriteNum = in.readUnsignedShort();
        frameData = new byte[spriteNum * 8];
        sprites = new byte[spriteNum][];
        for (int i=0; i<spriteNum; ++i) {
            int pn = in.readUnsignedByte();
            int flg = in.readUnsignedByte();
            sprites[i] = new byte[4 * pn];
            in.readFully(sprites[i], 0, sprites[i].length);
            // Flag bit 1 fills the collision box and bit 2 the attack box; a missing box stays all
            // zero.
            if ((flg&1) != 0)
                in.readFully(frameData, i*8, 4);
            if ((flg&2) != 0)
                in.readFully(frameData, i*8+4, 4);
        }
        
        int frameNum = in.readUnsignedShort();
        nFrame = new byte[frameNum];
        frames = new byte[frameNum][];
        mechModelID = new byte[frameNum];
        mechModel = new short[frameNum * 4];
        // Each action gives a frame count, a sprite index and duration per frame, then mech bits
        // choosing which of four shorts follow.
        for (int i=0; i<frameNum; ++i) {
            int n = in.readUnsignedByte();
            nFrame[i] = (byte)n;
            frames[i] = new byte[n*2];
            in.readFully(frames[i], 0, n*2);
            
            mechModelID[i] = (byte)in.readUnsignedByte();
            if ((mechModelID[i]&1) != 0)
                mechModel[i*4] = (short)in.readUnsignedShort();
            if ((mechModelID[i]&2) != 0)
                mechModel[i*4+1] = (short)in.readUnsignedShort();
            if ((mechModelID[i]&4) != 0)
                mechModel[i*4+2] = (short)in.readUnsignedShort();
            if ((mechModelID[i]&8) != 0)
                mechModel[i*4+3] = (short)in.readUnsignedShort();
        }
    }
    
    /**
     * Maps the stored id to a GRes image constant; ids 4 to 24 share PNG_ENEMY and unlisted ids
     * stay unchanged.
     */
    public void switchImage () {
        switch (m_imageID) {
            case 0: m_imageID = GRes.PNG_PLAYER; break;
            case 1:
            case 3: m_imageID = GRes.PNG_MAP7; break;
            case 2: m_imageID = GRes.PNG_MAP8; break;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                m_imageID = GRes.PNG_ENEMY; break;
                
            case 25:
                m_imageID = GRes.PNG_MAP6; break;
                
            
            case 26:
                m_imageID = GRes.PNG_ARROW; break;
                
          default:
                break;
        }
    }
    
    /**
     * Returns -1 for an out-of-range action or frame; bytes are read unsigned, giving 0 to 255.
     */
    public int getDuration (int action, int frame) {
        if (action < 0 || action >= nFrame.length)
            return -1;
        if (frame < 0 || frame >= (nFrame[action] & 0xff))
            return -1;
        return frames[action][frame*2+1] & 0xff;
    }

    public int getFrame (int action, int frame) {
        if (action < 0 || action >= nFrame.length)
            return -1;
        if (frame < 0 || frame >= (nFrame[action] & 0xff))
            return -1;
        return frames[action][frame*2] & 0xff;
    }
    
    public void draw (int x, int y, boolean b_mirror, boolean b_flip, int index) {
        byte[] p = sprites[index];
        for (int i=0; i<p.length; i+=4) {
            int moduleID = (p[i]&0xff) * 4;
            // Mirroring toggles bit 1 and flipping bit 2; the result is remapped for drawRegion by
            // swapping 1 and 2, 4 and 5, 6 and 7, keeping 3 and sending others to 0.
            byte trans = p[i+1];
            int modX = m_modules[moduleID] & 0xffff;
            int modY = m_modules[moduleID+1] & 0xffff;
            int modW = m_modules[moduleID+2] & 0xffff;
            int modH = m_modules[moduleID+3] & 0xffff;
            int xx = x, yy = y;
			if(b_mirror) {
    	        // Reflects the part around x: offset 4 and width 10 start at x-14 instead of x+4.
    	        xx -= p[i+2] + modW;
                trans ^= 1;
            }else
            	xx += p[i+2];
			if(b_flip) {
	            yy -= p[i+3] + modH;
    	        trans ^= 2;
    	    }else
    			yy += p[i+3];
            
            //转换为绘制所用的翻转方式
    		GE.drawRegion(xx, yy, modX, modY, modW, modH, 
                    trans==1?2:trans==2?1:trans==3?3:
                    trans==5?4:trans==4?5:trans==6?7:
                    trans==7?6:0, m_imageID);
        }
    }

}
