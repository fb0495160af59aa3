/*
 * Makes the renewableenergy PDF viewing and download helpers available under this package's name.
 */
package com.zalrevia.Research_app;

public class PDFTools extends com.zalrevia.renewableenergy.PDFTools {
}
