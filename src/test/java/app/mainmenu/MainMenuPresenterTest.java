/*
 * Checks how the home screen's presenter answers results for the video capture request. A
 * successful capture with a data Uri starts the trim screen and passes the Uri along. The other
 * cases are left to the caller.
 */
package app.mainmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.landeza.gifmaker.R;
import com.landeza.gifmaker.trim.VideoTrimActivity;
import com.landeza.gifmaker.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainMenuPresenterTest {
    /** A recorded video goes to the trim screen; a capture without a uri only shows a toast. */
    @Test
    public void cameraResultOpensTrimOrWarns() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Uri video = Uri.parse("content://media/external/video/media/7");

        // A `true` result means the presenter took the result itself. The intent's data Uri is
        // what should reach the trim screen as its `"uri"` extra.
        assertTrue(home.presenter.handleActivityResult(MainMenuPresenter.REQUEST_VIDEO_CAPTURE,
                Activity.RESULT_OK, new Intent().setData(video)));
        // `getNextStartedActivity` removes the intent it returns. The later null check therefore
        // shows that the second call started nothing new.
        Intent trim = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoTrimActivity.class.getName(), trim.getComponent().getClassName());
        assertEquals(video, trim.getParcelableExtra("uri"));

        assertTrue(home.presenter.handleActivityResult(MainMenuPresenter.REQUEST_VIDEO_CAPTURE,
                Activity.RESULT_OK, null));
        assertNull(shadowOf(home).getNextStartedActivity());
        // With no intent at all, the only visible effect is the file-not-found toast.
        assertEquals(home.getString(R.string.exception_file_not_found), ShadowToast.getTextOfLatestToast());
    }

    /** A cancelled capture or another request is handed back to the caller. */
    @Test
    public void otherResultsAreNotHandled() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertFalse(home.presenter.handleActivityResult(MainMenuPresenter.REQUEST_VIDEO_CAPTURE,
                Activity.RESULT_CANCELED, null));
        // Request code 2 stands for a request other than the capture; even a successful result for
        // it is not handled.
        assertFalse(home.presenter.handleActivityResult(2, Activity.RESULT_OK, new Intent()));
    }
}
