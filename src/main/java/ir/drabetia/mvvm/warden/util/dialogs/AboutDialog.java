/*
 * Empty class with no fields or methods, so it does nothing.
 */
package ir.drabetia.mvvm.warden.util.dialogs;

public class AboutDialog {

}
