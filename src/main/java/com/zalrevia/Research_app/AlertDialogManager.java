/*
 * Makes the renewableenergy dialog helper available under this package's name, adding nothing to
 * it.
 */
package com.zalrevia.Research_app;

public class AlertDialogManager extends com.zalrevia.renewableenergy.AlertDialogManager {
}
