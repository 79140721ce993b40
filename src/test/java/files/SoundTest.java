package files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.annotation.Config;

import cs.coach.main.AudioLightingSystem;
import cs.coach.main.AudioSystem;
import cs.coach.main.R;
import cs.coach.main.TestPushMessager;
import cs.coach.main.WWXTestActivity;
import support.AppTest;

/** The exam voice boards (路考语音, 灯光语音), my messages and the colour bar screen. */
public class SoundTest extends AppTest {

	/** Taps a cell and tells whether its playing mark shows. */
	static boolean tap(GridView grid, int pos) throws Exception {
		grid.performItemClick(grid.getChildAt(pos), pos, pos);
		settle();
		return grid.getChildAt(pos).findViewById(R.id.audio_gif).getVisibility() == View.VISIBLE;
	}

	@Test
	public void roadTestVoicePlaysAndStops() throws Exception {
		signIn("jl001");
		AudioSystem screen = start(AudioSystem.class, new Intent());
		String s = shown(screen);
		assertTrue(s, s.contains("路考语音") && s.contains("靠边停车"));
		GridView grid = screen.findViewById(R.id.audio_gd_data);
		assertTrue(tap(grid, 2));
		assertTrue(!tap(grid, 2));
		assertTrue(tap(grid, 3));
	}

	/** On a board scrolled to its end, the tapped cell plays. */
	@Test
	@Config(qualifiers = "w320dp-h160dp")
	public void roadTestVoicePlaysScrolled() throws Exception {
		signIn("jl001");
		GridView grid = start(AudioSystem.class, new Intent()).findViewById(R.id.audio_gd_data);
		grid.setSelection(25);
		settle();
		View cell = grid.getChildAt(25 - grid.getFirstVisiblePosition());
		grid.performItemClick(cell, 25, 25);
		assertEquals(View.VISIBLE, cell.findViewById(R.id.audio_gif).getVisibility());
	}

	@Test
	public void lightingVoicePlays() throws Exception {
		signIn("jl001");
		AudioLightingSystem screen = start(AudioLightingSystem.class, new Intent());
		String s = shown(screen);
		assertTrue(s, s.contains("灯光语音") && s.contains("请开启前照灯"));
		assertTrue(tap((GridView) screen.findViewById(R.id.audio_gd_data), 0));
	}

	/** The two test screens: my messages (push turned on) opens; the colour bar stands at half. */
	@Test
	public void testScreensOpen() throws Exception {
		start(TestPushMessager.class, new Intent());
		assertEquals(50, ((SeekBar) start(WWXTestActivity.class, new Intent()).findViewById(R.id.ProgressBar)).getProgress());
	}
}
