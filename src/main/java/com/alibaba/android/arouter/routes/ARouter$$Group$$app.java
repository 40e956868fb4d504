/*
 * Registers every screen of the "app" route group with ARouter by filling a caller-supplied map
 * from route path to RouteMeta. The router calls loadInto the first time a path in the "app" group
 * is requested, then resolves navigation calls against the filled map. Each entry pairs a path
 * string with a target Activity or Fragment class and, for some, a map of parameter names to
 * integer type codes. No state is kept here; the caller owns the map and its lifetime.
 */
package com.alibaba.android.arouter.routes;

import cn.meldator.onelion.fragment.AssistantFragment;
import cn.meldator.onelion.fragment.BiologyMapFragment;
import cn.meldator.onelion.fragment.CuriousFragment;
import cn.meldator.onelion.fragment.GeographyMapFragment;
import cn.meldator.onelion.fragment.HistoryMapFragment;
import cn.meldator.onelion.fragment.MapWebFragment;
import cn.meldator.onelion.fragment.MessageFragment;
import cn.meldator.onelion.fragment.TodayHistoryFragment;
import cn.meldator.onelion.ui.AboutActivity;
import cn.meldator.onelion.ui.BiologySearchActivity;
import cn.meldator.onelion.ui.ChatMessageActivity;
import cn.meldator.onelion.ui.GoogleLoginActivity;
import cn.meldator.onelion.ui.HistoryRelationshipsActivity;
import cn.meldator.onelion.ui.HistorySearchActivity;
import cn.meldator.onelion.ui.HistoryToolActivity;
import cn.meldator.onelion.ui.MainActivity;
import cn.meldator.onelion.ui.MapActivity;
import cn.meldator.onelion.ui.MineActivity;
import cn.meldator.onelion.ui.NoScholarActivity;
import cn.meldator.onelion.ui.SearchMapActivity;
import cn.meldator.onelion.ui.SetNameActivity;
import cn.meldator.onelion.ui.TadayHistoryActivity;
import cn.meldator.onelion.ui.VipPayActivity;
import cn.meldator.onelion.ui.WeChatLoginActivity;
import cn.meldator.onelion.ui.WebViewActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements ARouter's IRouteGroup contract; nothing in this code references the class by name,
 * which is why the unused warning is suppressed.
 */
@SuppressWarnings("unused")
public class ARouter$$Group$$app implements IRouteGroup {
  /**
   * Each put overwrites any existing entry for the same key, so calling this twice on one map
   * yields the same contents rather than duplicates.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // RouteMeta.build takes the route type, destination class, path, group, parameter-type map,
    // priority and extra value. Every entry here passes -1 and Integer.MIN_VALUE for the last two.
    // The map key keeps its mixed case, and lookups go through the key, while the stored path is
    // the lowercased form.
    atlas.put("/app/AboutActivity", RouteMeta.build(RouteType.ACTIVITY, AboutActivity.class, "/app/aboutactivity", "app", null, -1, Integer.MIN_VALUE));
    // FRAGMENT entries let the router create a fragment instance instead of starting an Activity.
    atlas.put("/app/AssistantFragment", RouteMeta.build(RouteType.FRAGMENT, AssistantFragment.class, "/app/assistantfragment", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/BiologyMapFragment", RouteMeta.build(RouteType.FRAGMENT, BiologyMapFragment.class, "/app/biologymapfragment", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/BiologySearchActivity", RouteMeta.build(RouteType.ACTIVITY, BiologySearchActivity.class, "/app/biologysearchactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/CuriousFragment", RouteMeta.build(RouteType.FRAGMENT, CuriousFragment.class, "/app/curiousfragment", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/GeographyMapFragment", RouteMeta.build(RouteType.FRAGMENT, GeographyMapFragment.class, "/app/geographymapfragment", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/GoogleLoginActivity", RouteMeta.build(RouteType.ACTIVITY, GoogleLoginActivity.class, "/app/googleloginactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/HistoryMapFragment", RouteMeta.build(RouteType.FRAGMENT, HistoryMapFragment.class, "/app/historymapfragment", "app", null, -1, Integer.MIN_VALUE));
    // The anonymous HashMap subclass with an instance initializer fills the parameter map inline.
    // Each name is an extra key the router can inject into the target, and each integer is the
    // type code it uses to read that extra.
    atlas.put("/app/HistoryRelationshipsActivity", RouteMeta.build(RouteType.ACTIVITY, HistoryRelationshipsActivity.class, "/app/historyrelationshipsactivity", "app", new HashMap<String, Integer>() {{put("HistoryVer", 8); put("chart_load_title", 8); put("HistoryYear", 8); put("questionText", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/app/HistorySearchActivity", RouteMeta.build(RouteType.ACTIVITY, HistorySearchActivity.class, "/app/historysearchactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/HistoryToolActivity", RouteMeta.build(RouteType.ACTIVITY, HistoryToolActivity.class, "/app/historytoolactivity", "app", new HashMap<String, Integer>() {{put("HistoryVer", 8); put("chart_load_title", 8); put("QuestionType", 3); put("questionText", 8); }}, -1, Integer.MIN_VALUE));
    // Lookups must use the key "/app/MainFragment" even though the target is MainActivity
    // registered as an ACTIVITY, so the path name alone does not tell a caller what opens.
    atlas.put("/app/MainFragment", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/app/mainfragment", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/MapActivity", RouteMeta.build(RouteType.ACTIVITY, MapActivity.class, "/app/mapactivity", "app", null, -1, Integer.MIN_VALUE));
    // This Activity and the MessageFragment entry below declare identical parameter names and
    // codes, so the same extras can be passed to either target.
    atlas.put("/app/MessageActivity", RouteMeta.build(RouteType.ACTIVITY, ChatMessageActivity.class, "/app/messageactivity", "app", new HashMap<String, Integer>() {{put("QuestionChatType", 3); put("chart_load_type", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/app/MessageFragment", RouteMeta.build(RouteType.FRAGMENT, MessageFragment.class, "/app/messagefragment", "app", new HashMap<String, Integer>() {{put("QuestionChatType", 3); put("chart_load_type", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/app/MineActivity", RouteMeta.build(RouteType.ACTIVITY, MineActivity.class, "/app/mineactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/NoScholarActivity", RouteMeta.build(RouteType.ACTIVITY, NoScholarActivity.class, "/app/noscholaractivity", "app", null, -1, Integer.MIN_VALUE));
    // "chart_load_type" is declared here with code 3, while other entries declare it with code 8.
    // The code is per route, so the extra must match each target's declared type.
    atlas.put("/app/SearchMapActivity", RouteMeta.build(RouteType.ACTIVITY, SearchMapActivity.class, "/app/searchmapactivity", "app", new HashMap<String, Integer>() {{put("chart_load_type", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/app/SetNameActivity", RouteMeta.build(RouteType.ACTIVITY, SetNameActivity.class, "/app/setnameactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/TodayActivity", RouteMeta.build(RouteType.ACTIVITY, TadayHistoryActivity.class, "/app/todayactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/TodayFragment", RouteMeta.build(RouteType.FRAGMENT, TodayHistoryFragment.class, "/app/todayfragment", "app", new HashMap<String, Integer>() {{put("QuestionChatType", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/app/VipPayActivity", RouteMeta.build(RouteType.ACTIVITY, VipPayActivity.class, "/app/vippayactivity", "app", null, -1, Integer.MIN_VALUE));
    // "isOnlyWechat" is the only parameter in this group declared with code 0.
    atlas.put("/app/WeChatLoginActivity", RouteMeta.build(RouteType.ACTIVITY, WeChatLoginActivity.class, "/app/wechatloginactivity", "app", new HashMap<String, Integer>() {{put("isOnlyWechat", 0); }}, -1, Integer.MIN_VALUE));
    atlas.put("/app/WebMapFragment", RouteMeta.build(RouteType.FRAGMENT, MapWebFragment.class, "/app/webmapfragment", "app", null, -1, Integer.MIN_VALUE));
    // Declares four parameters, the most of any route here; null parameter maps on other entries
    // mean those routes declare none.
    atlas.put("/app/WebViewActivity", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/app/webviewactivity", "app", new HashMap<String, Integer>() {{put("chart_load_title", 8); put("QuestionChatType", 3); put("NowPage", 8); put("Web_loadUrl", 8); }}, -1, Integer.MIN_VALUE));
  }
}
