package app;

/**
 * Ids of the data binding variables. Each binding layout here has one variable, set under id 1
 * (the generated binding classes compare with that literal); 0 stands for all of them.
 */
public class BR {
    public static final int _all = 0;
    /**
     * These ids may be equal because each layout has only one variable.
     */
    public static final int folder = 1;
    public static final int media = 1;
}
