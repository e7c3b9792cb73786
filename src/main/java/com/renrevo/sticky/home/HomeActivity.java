/*
 * Sets up the home screen as a view pager filled by HomePagerAdapter and tied to a tab layout,
 * whose tab text is styled and colour-animated as the pager scrolls. Views are fetched through a
 * per-activity id cache. The page-change listener added in onCreate is removed in onDestroy. Each
 * onResume subscribes, through the view binder, to the sticker manager's deleteAll task, with
 * results going to CleanupCallback.
 */
package com.renrevo.sticky.home;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.renrevo.sticky.BaseActivity;
import com.renrevo.sticky.R;
import com.renrevo.sticky.ResourceIds;
import com.renrevo.sticky.rx.ObservableExtensionsKt;
import com.renrevo.sticky.stickers.StickerManager;
import com.seltatia.rx.Callback;
import com.seltatia.ui.tabs.TabColorAnimator;
import com.seltatia.ui.tabs.TabTextStyler;
import com.seltatia.ui.WindowFlags;

import kotlin.Unit;

import rx.Observable;

import java.util.HashMap;

public final class HomeActivity extends BaseActivity {
    /**
     * HomeActivityMembersInjector assigns this directly, and onResume dereferences it, so
     * injection has to have happened before the first resume.
     */
    public StickerManager deleteStickerService;
    private TabColorAnimator tabsTransition;
    // Views looked up by id, cached after the first lookup
    private HashMap<Integer, View> viewCache;

    /**
     * The map is created on the first call. A view that findViewById can't find is stored as null,
     * and since get also returns null for it, that id is looked up again on every call.
     */
    @Override
    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        WindowFlags.setTranslucentStatus(this);

        HomePagerAdapter homePagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), this);
        ((ViewPager) findViewCached(ResourceIds.Id.home_pager)).setAdapter(homePagerAdapter);
        ((TabLayout) findViewCached(ResourceIds.Id.home_tabs))
                .setupWithViewPager((ViewPager) findViewCached(ResourceIds.Id.home_pager));

        TabTextStyler tabTextStyler =
                new TabTextStyler((TabLayout) findViewCached(ResourceIds.Id.home_tabs), this);
        // setupWithViewPager creates the tabs from the adapter, so each tab index from 0 to
        // count-1 gets the adapter's title. With 3 tabs, lastTab is 2 and indices 0, 1 and 2 are
        // added.
        int lastTab = ((TabLayout) findViewCached(ResourceIds.Id.home_tabs)).getTabCount() - 1;
        for (int i = 0; i <= lastTab; i++) {
            tabTextStyler.addTab(i, homePagerAdapter.getPageTitle(i));
        }

        tabsTransition =
            new TabColorAnimator(tabTextStyler, getResources().getColor(R.color.black_2),
                getResources().getColor(R.color.blue_2),
                getResources().getColor(R.color.white_1),
                getResources().getColor(R.color.white_1_99),
                getResources().getColor(R.color.white_1),
                getResources().getColor(R.color.black_1_4D));
        ((ViewPager) findViewCached(ResourceIds.Id.home_pager))
                .addOnPageChangeListener((ViewPager.OnPageChangeListener) tabsTransition);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((ViewPager) findViewCached(ResourceIds.Id.home_pager))
                .removeOnPageChangeListener((ViewPager.OnPageChangeListener) tabsTransition);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every resume, so each return to this screen deletes again every stored
        // sticker that has no result yet, and its files.
        Observable<Unit> task =
            ObservableExtensionsKt.applySchedulers(deleteStickerService.deleteAll());

        getViewBinder().subscribe(task, (Callback) new CleanupCallback());
    }
}
