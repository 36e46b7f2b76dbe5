/*
 * The host's ViewAnimator (the base of TextSwitcher) as Android runs it: Robolectric's own shadow
 * keeps the displayed child in a field of its own, so the framework's getNextView always answers the
 * same child and every other TextSwitcher.setText lands in a hidden view. Registered in
 * robolectric.properties, this shadow replaces Robolectric's and implements nothing, so the
 * framework's code runs.
 */
package stubs;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(ViewAnimator.class)
public class ShadowViewAnimator extends ShadowViewGroup {
}
