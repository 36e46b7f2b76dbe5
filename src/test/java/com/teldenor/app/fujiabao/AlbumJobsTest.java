/*
 * Exercises the album screen on files written through MediaStorage. It covers newest-first
 * ordering, multi-select deletion behind a confirmation dialog, back handling in edit mode, the
 * hand-off to the video player, and a stale-thumbnail race in the grid adapters. Each test writes
 * its files before opening the screen, which lists them while its loading dialog shows; open waits
 * for that dialog to close. File type 0 opens photos and 1 opens videos, each with its own
 * empty-state text.
 */
package com.teldenor.app.fujiabao;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.teldenor.app.cache.CacheFile;
import com.teldenor.app.cache.MediaStorage;
import com.zennora.icamera.VideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import static com.teldenor.app.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.AppHost.idleUntil;

@RunWith(RobolectricTestRunner.class)
public class AlbumJobsTest {

    private final MediaStorage storage = new MediaStorage(RuntimeEnvironment.getApplication());

    /**
     * Encodes a real 64x48 JPEG so thumbnail decoding gets valid data; an IOException, unexpected
     * when writing to memory, becomes an unchecked failure.
     */
    private static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private FileShowActivity open(int type) {
        FileShowActivity album = Robolectric.buildActivity(FileShowActivity.class,
                new Intent().putExtra("file_type", type)).setup().get();
        // Waits up to 5000 ms for loading to end, so a hang fails here instead of in a later list
        // comparison.
        assertTrue(idleUntil(() -> !album.loadingDialog.isShowing(), 5000));
        return album;
    }

    private static List<String> names(FileShowActivity album) {
        List<String> names = new ArrayList<>();
        // Reads the controller's items directly and keeps only file names, so assertions do not
        // depend on the storage root.
        for (Object item : album.controller.items) {
            names.add(new File(((CacheFile) item).path).getName());
        }
        return names;
    }

    private static void confirmDelete() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要删除选择的文件吗？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the deletion and list refresh posted by the button before
        // the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void photosNewestFirstSelectedAndDeleted() {
        // File names are timestamps written out of order; the expected list is the newest stamp
        // first, not the write order.
        for (String stamp : new String[] {"20250301080000", "20250615134530", "20241231235959"}) {
            storage.saveFile("teldenor/photos", stamp + ".jpg", jpeg());
        }
        FileShowActivity album = open(0);
        assertEquals(Arrays.asList("20250615134530.jpg", "20250301080000.jpg", "20241231235959.jpg"), names(album));
        GridView grid = album.findViewById(R.id.file_gd);
        assertEquals(View.VISIBLE, grid.getVisibility());

        click(album, R.id.file_show_select_button);
        // Position 1 is the middle file in newest-first order, which is the file later asserted
        // gone from disk.
        grid.performItemClick(null, 1, 1);
        click(album, R.id.file_show_edit_delete_button);
        confirmDelete();
        assertEquals(Arrays.asList("20250615134530.jpg", "20241231235959.jpg"), names(album));
        assertFalse(new File(storage.getRootPath(), "teldenor/photos/20250301080000.jpg").exists());

        click(album, R.id.file_show_select_button);
        // Select-all then delete empties the folder, so the empty view with the photos text
        // replaces the grid.
        click(album, R.id.file_show_select_all_button);
        click(album, R.id.file_show_edit_delete_button);
        confirmDelete();
        assertEquals(View.VISIBLE, album.findViewById(R.id.non_item_view).getVisibility());
        assertEquals("暂无照片", ((TextView) album.findViewById(R.id.text_item_is_non)).getText().toString());
        assertEquals(0, new File(storage.getRootPath(), "teldenor/photos").list().length);
    }

    @Test
    public void backLeavesEditModeFirst() {
        storage.saveFile("teldenor/photos", "20250301080000.jpg", jpeg());
        FileShowActivity album = open(0);
        click(album, R.id.file_show_select_button);
        // The first back only leaves edit mode by hiding the edit bar; only the second back
        // finishes the screen.
        click(album, R.id.iv_playback_actionbar_back);
        assertEquals(View.GONE, album.findViewById(R.id.file_show_edit_bar).getVisibility());
        assertFalse(album.isFinishing());
        click(album, R.id.iv_playback_actionbar_back);
        assertTrue(album.isFinishing());
    }

    @Test
    public void aLongPressInEditModeStartsANewSelection() {
        storage.saveFile("teldenor/photos", "20250301080000.jpg", jpeg());
        FileShowActivity album = open(0);
        GridView grid = album.findViewById(R.id.file_gd);
        click(album, R.id.file_show_select_button);
        grid.performItemClick(null, 0, 0);
        // The long press must be consumed and must drop the earlier selection of item 0. Otherwise
        // the second click would deselect it and leave the delete button disabled.
        assertTrue(grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0));
        grid.performItemClick(null, 0, 0);
        assertTrue(album.findViewById(R.id.file_show_edit_delete_button).isEnabled());
    }

    @Test
    public void aReusedCellKeepsItsNewFileWhenTheOldThumbnailArrivesLate() {
        String dir = storage.getRootPath() + "/teldenor/reuse/";
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        ImageCache cache = ImageCache.getInstance();
        // Round 0 uses ImageGridAdapter and round 1 uses PhotoGridAdapter; file names carry the
        // round number so round 0's cache entries cannot satisfy round 1.
        for (int i = 0; i < 2; i++) {
            storage.saveFile("teldenor/reuse", "late" + i + ".jpg", jpeg());
            storage.saveFile("teldenor/reuse", "cached" + i + ".jpg", jpeg());
            String late = dir + "late" + i + ".jpg", cached = dir + "cached" + i + ".jpg";
            // Only the second file is decoded ahead of time, so its bind finds a thumbnail at once
            // while the first file's decode is still pending.
            cache.loadBitmap(cached, null, (bitmap, path) -> { });
            assertTrue(idleUntil(() -> cache.getBitmap(cached) != null, 5000));
            List<CacheFile> files = Arrays.asList(new CacheFile(late), new CacheFile(cached));
            SelectableAdapter grid = i == 0 ? new ImageGridAdapter(parent.getContext(), files)
                    : new PhotoGridAdapter(parent.getContext(), files);
            // the cell is reused for the cached file before the first file's thumbnail is decoded
            View cell = grid.getView(1, grid.getView(0, null, parent), parent);
            // Waiting for the late decode and then draining the main looper lets its callback run;
            // the reused cell must still name the cached file, shown without its extension.
            assertTrue(idleUntil(() -> cache.getBitmap(late) != null, 5000));
            shadowOf(Looper.getMainLooper()).idle();
            TextView name = cell.findViewById(i == 0 ? R.id.tv_Videos_Name_Item : R.id.child_tv);
            assertEquals("cached" + i, name.getText().toString());
        }
    }

    @Test
    public void videosOpenInThePlayer() {
        FileShowActivity empty = open(1);
        assertEquals("暂无视频", ((TextView) empty.findViewById(R.id.text_item_is_non)).getText().toString());

        // A video is listed through a jpg inside a per-stamp folder under teldenor/Vidios;
        // clicking it starts VideoPlayer with that file's path as videoPath.
        storage.saveFile("teldenor/Vidios/20250615134530", "20250615134530.jpg", jpeg());
        FileShowActivity album = open(1);
        assertEquals(Arrays.asList("20250615134530.jpg"), names(album));
        ((GridView) album.findViewById(R.id.file_gd)).performItemClick(null, 0, 0);
        Intent started = shadowOf(album).getNextStartedActivity();
        assertEquals(VideoPlayer.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("videoPath").endsWith("teldenor/Vidios/20250615134530/20250615134530.jpg"));
    }
}
