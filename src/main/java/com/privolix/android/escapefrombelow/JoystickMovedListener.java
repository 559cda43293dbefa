/*
 * Callbacks reporting joystick movement as pan and tilt, and its release.
 */
package com.privolix.android.escapefrombelow;

public interface JoystickMovedListener 
{
    public void OnMoved(int pan, int tilt);
    public void OnReleased();
}
