package com.zallenia.arithai;

import android.widget.AbsSpinner;
import android.widget.SpinnerAdapter;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAdapterView;

/**
 * Lets a spinner's selection run the framework's own code, as on a device, where choosing the item
 * already selected calls no listener. Robolectric's own AbsSpinner shadow calls the listener on every
 * setSelection, so SettingsActivity's listener, which sets the selection again, would call itself
 * for ever.
 */
@Implements(AbsSpinner.class)
public class FrameworkAbsSpinner extends ShadowAdapterView<SpinnerAdapter> {
}
