/*
 * Shows the home screen as swipeable channel pages under a scrollable title strip. Tabs are
 * fetched through HomeViewModel once the activity exists. They are fetched again when a
 * join-group, create-group or login event arrives over EventBus, or when the channel picker
 * returns a success result. Each load replaces the tab list, records which channels stayed at the
 * same index, and then refreshes both the pager adapter and the title navigator. The fragment's
 * tab list is shared by the navigator's count, the adapter, and getItemPosition, which decides
 * whether existing page fragments are kept or rebuilt.
 */
package me.justin.douliao.home;

import android.app.Activity;
import android.app.ProgressDialog;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import me.justin.commonlib.logger.Logger;
import me.justin.commonlib.toast.ToastUtils;
import me.justin.commonlib.view.FragmentStatePagerAdapterEx;
import me.justin.douliao.R;
import me.justin.douliao.api.bean.TabItem;
import me.justin.douliao.base.BaseFragment;
import me.justin.douliao.channel.ChannelActivity;
import me.justin.douliao.databinding.FragmentHomeBinding;
import me.justin.douliao.event.CreateGroupEvent;
import me.justin.douliao.event.JoinGroupEvent;
import me.justin.douliao.event.UserLoginEvent;
import me.justin.douliao.home.repo.HomeRepository;
import me.justin.douliao.data.RepositoryProvider;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link HomeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HomeFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private FragmentHomeBinding binding;

    HomeViewModel viewModel;

    private String argParam1 = "";
    private String argParam2 = "";
    /**
     * Request code for the channel picker; onActivityResult reloads tabs only for this code.
     */
    private static final int REQUEST_CHANNEL = 1;

    private static final String TAG = "HomeFragment";
    private UriCallback uriCallback;
    /**
     * Null until the first successful load, so the navigator and the pager both report zero pages
     * until then.
     */
    private List<TabItem> tabs;
    private List<String> selectedCodes;
    private MagicIndicator indicator;
    private HomePagerAdapter pagerAdapter;
    private ViewPager viewPager;

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @return A new instance of fragment HomeFragment.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, "");
        args.putString(ARG_PARAM2, "");
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            argParam1 = getArguments().getString(ARG_PARAM1);
            argParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so the event handlers run only while
        // this fragment has a view.
        EventBus.getDefault().register(this);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);
        // Kept in a field because setupIndicator, the title click handlers and the adapter setup
        // all use it after onCreateView returns.
        viewPager = binding.mainViewPager;
        // Inflate the layout for this fragment
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The navigator is built before the adapter is attached. It is refreshed only after
        // setAdapter, because its title views read page titles from viewPager's adapter.
        setupIndicator();
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager());
        // On a first creation tabs is still null here, because loading starts only in
        // onActivityCreated, which runs after this method, so the pager starts empty.
        pagerAdapter.setTabs(tabs);
        viewPager.setAdapter(pagerAdapter);

        indicator.getNavigator().notifyDataSetChanged();

        binding.more.setOnClickListener(this::openChannelPage);
    }

    private void openChannelPage(View v) {
        ChannelActivity.startForResult(this, REQUEST_CHANNEL);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        HomeRepository repository = RepositoryProvider.provideRepository();
        HomeViewModelFactory factory = new HomeViewModelFactory(getActivity().getApplication(), repository);
        // The provider is scoped to this fragment and built with the factory that carries the
        // repository, so the same owner gets back its existing HomeViewModel.
        viewModel = new ViewModelProvider(this, factory).get(HomeViewModel.class);
        loadTabs();
    }

    private void loadTabs() {
        // A progress dialog is shown only while the fragment is visible; otherwise dialog stays
        // null and the load runs without one.
        ProgressDialog dialog = isVisible()
                ? ProgressDialog.show(getContext(), "提示", "正在加载数据中...")
                : null;
        // Results are moved to the main thread because onTabsLoaded touches the adapter and the
        // indicator views. doFinally dismisses the dialog whether the stream completes, fails or
        // is disposed.
        addDisposable(viewModel.loadTabs()
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (dialog != null){
                            dialog.dismiss();
                        }
                    }
                })
                .subscribe(
                tabs -> onTabsLoaded(tabs),
                error -> onTabsError(error),
                () -> onLoadComplete()));
    }

    private static void onLoadComplete() throws Exception {

    }

    private void onTabsLoaded(List tabs) throws Exception {
        // The previous list is kept only for the comparison. If either list is null, the
        // comparison is skipped and selectedCodes keeps whatever it held before.
        List<TabItem> oldTabs = this.tabs;
        this.tabs = tabs;
        /// 确认已经选择的tab
        if (tabs != null && oldTabs != null) {
            // selectedCodes feeds getItemPosition. Pages whose channel code is listed here (the
            // same channel at the same index before and after) keep their fragment when the pager
            // is notified.
            selectedCodes = new ArrayList<>();
            // Compares index by index, up to the shorter list. Old [a, b, c] and new [a, c] give
            // selectedCodes [a], because index 1 holds b before and c after.
            for (int i = 0; i < tabs.size() && i < oldTabs.size(); i++) {
                if (((TabItem) tabs.get(i)).getCode().equals(oldTabs.get(i).getCode()))
                    selectedCodes.add(oldTabs.get(i).getCode());
            }
        }

        // The adapter gets the new list before either notify call, since getCount, getPageTitle
        // and the navigator's title views all read from it.
        pagerAdapter.setTabs(this.tabs);
        // The pager now asks getItemPosition about each existing page. Pages not kept are
        // destroyed and rebuilt through getItem.
        pagerAdapter.notifyDataSetChanged();
        indicator.getNavigator().notifyDataSetChanged();
    }

    private void onTabsError(Throwable error) throws Exception {
        ToastUtils.showLongToast(getActivity(), error.getMessage());
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        uriCallback = null;
    }

    /**
     * Must run after viewPager is assigned, since the title click handlers and
     * ViewPagerHelper.bind both use it.
     */
    private void setupIndicator() {
        indicator = binding.magicIndicator;
        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setSkimOver(true);
        // With adjust mode off, titles keep their own width and the strip scrolls, instead of
        // stretching the titles to fill its width.
        navigator.setAdjustMode(false);
        float selectedSize = 16;
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, selectedSize, getResources().getDisplayMetrics());
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads the fragment's list at the moment the navigator is notified, which matches
                // the list just handed to the adapter.
                return tabs == null ? 0 : tabs.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView titleView = new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView(context);
                // Title text comes from the pager adapter, so the adapter must already be set when
                // the navigator builds its titles.
                titleView.setText(viewPager.getAdapter().getPageTitle(index));
                titleView.setNormalColor(getResources().getColor(R.color.secondary_text_color_dark));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                titleView.setSelectedTextSize(17);
                titleView.setNormalTextSize(15);
                titleView.setSelectedColor(getResources().getColor(R.color.primary_text_color_dark));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title switches the page; the indicator follows through the
                        // ViewPagerHelper binding below.
                        viewPager.setCurrentItem(index);
                    }
                });

                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Wrap-content mode draws the line only as wide as the selected title's content.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setRoundRadius(4);
                indicator.setColors(getResources().getColor(R.color.colorAccent));
                return indicator;
            }
        });
        indicator.setNavigator(navigator);


        // Forwards the pager's scroll and selection callbacks to the indicator, so the line and
        // the title colours track swipes.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    /**
     * MAIN delivery runs the handler on the main thread, which loadTabs needs in order to show its
     * dialog. Each of these three events triggers a full tab reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JoinGroupEvent event){
        loadTabs();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CreateGroupEvent event){
        loadTabs();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserLoginEvent event){
        // 登录后重新拉取当前用户的标签
        loadTabs();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    public interface UriCallback {
        void onUriSelected(Uri uri);
    }

    /**
     * A non-static inner class, so getItemPosition can read the fragment's selectedCodes. Its own
     * tabs reference is replaced through setTabs.
     */
    public class HomePagerAdapter extends FragmentStatePagerAdapterEx {

        private List<TabItem> tabs;

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setTabs(List<TabItem> tabs) {
            this.tabs = tabs;
        }

        @Override
        public Fragment getItem(int position) {
            // Creates a fresh page fragment from the tab's code and label. The pager calls this
            // only for positions that have no live fragment.
            return TabItemFragment.newInstance(tabs.get(position).getCode(), tabs.get(position).getLabel());
        }

        @Override
        public int getCount() {
            return tabs == null ? 0 : tabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).getLabel();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Logger.d(TAG, "instantiateItem:" + position + " label:" + tabs.get(position).getLabel());
            return super.instantiateItem(container, position);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            Logger.d(TAG, "getItemPosition:" + object.getClass().getSimpleName());
            // Only a TabItemFragment whose channel code is in selectedCodes stays; everything else
            // returns POSITION_NONE and is recreated on the next notify. After [a, b, c] becomes
            // [a, c], the page for a survives while the other pages are rebuilt.
            if (object instanceof TabItemFragment) {
                if (selectedCodes != null && selectedCodes.size() > 0) {
                    TabItemFragment fragment = (TabItemFragment) object;
                    for (String code : selectedCodes) {
                        if (fragment.getChannelCode().equals(code)){
                            return POSITION_UNCHANGED;
                        }
                    }
                }
            }
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed return from the channel page leaves the current tabs in place.
        if (requestCode == REQUEST_CHANNEL && resultCode == Activity.RESULT_OK) {
            loadTabs();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("HomeFragment", "HomeFragment fragment onResume");
    }
}
