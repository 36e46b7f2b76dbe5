/*
 * The start command: launches the app's launcher, LoadingActivity, under Robolectric (the host
 * here), with the stand-ins it needs, follows it as a user would on a first launch (the guide's
 * login button), and prints each screen it reaches with that screen's visible texts.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
package stubs;

import android.app.Activity;
import android.view.View;

import com.teldenor.app.fujiabao.LoadingActivity;
import com.teldenor.app.fujiabao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        BackendServer.start();
        Activity screen = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        print(screen);
        View guideLogin = screen.findViewById(R.id.button_logn);
        if (guideLogin.isShown()) {
            System.out.println("> tap " + ((android.widget.TextView) guideLogin).getText());
            guideLogin.performClick();
        }
        Activity next;
        while ((next = AppHost.follow(screen, 5000)) != null) {
            screen = next;
            print(screen);
        }
    }

    private static void print(Activity screen) {
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : AppHost.visibleTexts(screen)) {
            System.out.println("  " + text);
        }
    }
}
