package cn.meldator.onelion.base;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public abstract class AppBaseActivity extends AppCompatActivity {
   public static final int $stable = 8;
   private boolean mInitialized;

   // Runs view, data and listener setup at most once per activity instance.
   private final void runInitOnce() {
      // The flag is set before the init calls, so a re-entrant or later onResume cannot start
      // setup again, and an exception in setup is not retried.
      if (!mInitialized) {
         mInitialized = true;
         initView();
         initData();
         initListener();
      }
   }

   protected void beforeOnCreate() {
   }

   @LayoutRes
   protected int getLayoutId() {
      return 0;
   }

   public abstract void initData();

   protected void initListener() {
   }

   protected void initView() {
   }

   // When true, setup is deferred until the first onResume.
   protected boolean isLazyInit() {
      return true;
   }

   protected boolean needInit() {
      return true;
   }

   @Override
   protected void onCreate(Bundle bundle) {
      // Runs before super.onCreate, so overrides must not touch views or the content layout.
      beforeOnCreate();
      super.onCreate(bundle);
      if (needInit()) {
         // Subclasses that keep needInit true must override getLayoutId, because the default 0 is
         // not a layout resource.
         setContentView(getLayoutId());
         if (!isLazyInit()) {
            runInitOnce();
         }
      }
   }

   @Override
   protected void onResume() {
      super.onResume();
      // Only the first resume does work; later resumes hit the mInitialized guard and return.
      if (needInit() && isLazyInit()) {
         runInitOnce();
      }
   }
}
