/*
 * Single-method listener that receives an integer progress value.
 */
package app.task;

public interface ProgressListener
{
    void onProgress(int progress);
}
