/*
 * Launches HomeActivity, then launches it again with a "classLoader" extra. The extra carries a
 * bundle that makes HomeActivity add a QRProtocolFragment on top of its home fragment.
 */
package com.evlelia.backstage.activities;

import android.content.Intent;
import android.os.Bundle;

import com.evlelia.backstage.activities.fragments.AppFragment;
import com.evlelia.backstage.activities.fragments.QRProtocolFragment;
import com.evlelia.backstage.models.HomeModule;

public final class TestingActivity extends AppActivity {

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    startActivity(HomeActivity.class);
    Intent intent = new Intent(this, HomeActivity.class);
    intent.putExtra("classLoader", makeBundle(QRProtocolFragment.newInstance(6595L, 1013L, HomeModule.PROTOCOL)));
    startActivity(intent);
  }

  /**
   * Only the class name and the fragment's arguments are carried, so the passed instance is
   * discarded and HomeActivity builds a fresh one by reflection; a fragment without arguments
   * gives a bundle holding "class" alone.
   */
  static Bundle makeBundle(final AppFragment fragment) {
    final Bundle args = fragment.getArguments();
    final Bundle bundle = new Bundle();
    if (args != null) {
      bundle.putBundle("args", args);
    }
    bundle.putString("class", fragment.getClass().getName());
    return bundle;
  }

}
