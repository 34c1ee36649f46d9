/*
 * Declares one argument-free hook, onFinished, for reporting completion.
 */
package app.player;

public interface PluginCallback {

    void onFinished();
}
