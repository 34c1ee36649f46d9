/*
 * Process-wide holder for one GifOperations implementation: installDelegate stores it on the
 * shared instance and getDelegate reads it back, giving null until a delegate has been installed.
 */
package app.selnenex;

public class GifOperationsRegistry
{
    public GifOperations delegate;

    public static GifOperations getDelegate()
    {
        return sharedInstance().delegate;
    }

    public static GifOperationsRegistry sharedInstance()
    {
        return InstanceHolder.getInstance();
    }

    public static void installDelegate(GifOperations delegate)
    {
        sharedInstance().setDelegate(delegate);
    }


    public final void setDelegate(GifOperations delegate)
    {
        this.delegate = delegate;
    }

    /**
     * Holder idiom: the JVM creates the single instance when this class is first used.
     */
    public static class InstanceHolder
    {
        public static final GifOperationsRegistry instance = new GifOperationsRegistry();
        public static GifOperationsRegistry getInstance() {
            return instance;
        }
    }
}
