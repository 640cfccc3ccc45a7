/*
 * Holds static exit settings that any code can overwrite at run time, as ExitTest does before
 * opening the menu.
 */
package mach.nha.mario.ads;

/**
 * Exit settings that MainMenuScene reads when Exit is chosen. An ad service would fill them; it is
 * not part of this project, so they keep their plain defaults: status 0 closes the app at once.
 */
public class MyConstant {
	public static int mExitStatus = 0;
	public static String mExitMsg = "";
	public static String mExtLink = "";
}
