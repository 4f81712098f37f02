/*
 * Lets JUnit run test classes inside a headless MicroEmulator: the constructor boots the phone and
 * loads the twin, and only two of JUnit's hooks are overridden, one to build the test object from
 * the twin and one to find each test method on it.
 */
import org.junit.runners.BlockJUnit4ClassRunner;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.junit.runners.model.Statement;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs a test class inside the phone: the emulator starts the suite from Game, as the phone does,
 * and each test runs on a twin of the test class loaded by the MIDlet's own class loader, so it
 * sees the very classes and statics the running game uses. JUnit reads the annotations from the
 * test class itself, since the phone's loader keeps its own copy of JUnit. Each test class gets
 * its own JVM (see the pom).
 */
public class Phone extends BlockJUnit4ClassRunner {

    private final Class<?> twin;

    public Phone(Class<?> test) throws InitializationError {
        super(test);
        try {
            // Runs Game from target/test-classes with the delegating class loader, whose loader
            // the twin is then taken from.
            Headless.main(new String[] {"--appclassloader", "delegating", "--appclasspath", "target/test-classes", "Game"});
            twin = MIDletBridge.getCurrentMIDlet().getClass().getClassLoader().loadClass(test.getName());
        } catch (Exception e) {
            throw new InitializationError(e);
        }
    }

    protected Object createTest() throws Exception {
        return twin.newInstance();
    }

    protected Statement methodInvoker(FrameworkMethod method, Object test) {
        try {
            // Looked up by name on the twin, so a test method must be public and take no
            // arguments; a missing one fails as IllegalStateException.
            return super.methodInvoker(new FrameworkMethod(twin.getMethod(method.getName())), test);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }
}
