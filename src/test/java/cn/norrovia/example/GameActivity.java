/*
 * The example game's single activity. On create it starts the SDK and then the pay test panel. It
 * forwards resume, pause and page results to NorroViaManager, which the sign-in, float-window and
 * pay tests rely on.
 */
package cn.norrovia.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.norrovia.base.NorroViaManager;
import cn.norrovia.module.modulecheck.MCULManager;

/** The game's part: start the SDK and the pay test panel, pass on resume, pause and results. */
public class GameActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NorroViaManager.init(this);
		MCULManager.showModuleCheck(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		NorroViaManager.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		NorroViaManager.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Sign-in (1002) and pay (4001) page results reach the SDK only through this forward.
		NorroViaManager.onActivityResult(requestCode, resultCode, data);
	}
}
