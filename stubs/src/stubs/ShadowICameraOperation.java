/*
 * Stand-in for the camera native layer (libicamera, libopenal), which is not in the checkout: a
 * Robolectric shadow of ICameraOperation, registered in robolectric.properties. Registering it makes
 * Robolectric instrument ICameraOperation, so its System.loadLibrary calls become no-ops and its
 * native methods without an implementation here return 0 or null.
 */
package stubs;

import com.zennora.icamera.ICameraOperation;

import org.robolectric.annotation.Implements;

@Implements(ICameraOperation.class)
public class ShadowICameraOperation {
}
