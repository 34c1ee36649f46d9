/*
 * Combines the push host callbacks and the general controller contract.
 */
package app.push;

import androidx.annotation.Keep;

import controller.Controller;

@Keep
public interface PushController extends PushHost, Controller {
}
