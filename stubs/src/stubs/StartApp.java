/*
 * The start command: launches the app's launcher, LoadingActivity, under Robolectric (the host
 * here), with the stand-ins it needs and a network connected, follows it as a user would on a first
 * launch (the guide's login button, then logging in as the seeded user 13800000001 on the login
 * screen the home tab asks for), and prints each screen it reaches with that screen's visible texts
 * once it has had two seconds to load them (a screen that finished at once gives way at once). A
 * screen that finished is destroyed when the next one is up, as Android does.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
package stubs;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.teldenor.app.common.LoginActivity;
import com.teldenor.app.fujiabao.LoadingActivity;
import com.teldenor.app.fujiabao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        BackendServer.start();
        AppHost.networkConnected();
        Activity screen = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        print(screen);
        View guideLogin = screen.findViewById(R.id.button_logn);
        if (guideLogin.isShown()) {
            System.out.println("> tap " + ((TextView) guideLogin).getText());
            guideLogin.performClick();
        }
        Activity next;
        while ((next = AppHost.follow(screen, 5000)) != null) {
            if (screen.isFinishing()) {
                AppHost.destroy(screen);
            }
            screen = next;
            if (!screen.isFinishing()) {
                AppHost.idleUntil(() -> false, 2000);
            }
            print(screen);
            if (screen instanceof LoginActivity && shadowOf(screen).peekNextStartedActivity() == null) {
                System.out.println("> log in as 13800000001");
                ((TextView) screen.findViewById(R.id.login_phone_num)).setText("13800000001");
                ((TextView) screen.findViewById(R.id.login_password)).setText("123456");
                screen.findViewById(R.id.login_button).performClick();
            }
        }
    }

    private static void print(Activity screen) {
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : AppHost.visibleTexts(screen)) {
            System.out.println("  " + text);
        }
    }
}
