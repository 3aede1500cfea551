/*
 * Static helpers that turn server data into what the app's screens show. They classify news and
 * search items into numbered view types, and look up forum sections, filter menus and post-input
 * forms from the stored category config string. They also split HTML bodies into (kind, payload)
 * pairs: the parse*Content methods feed each node to parseNode, which emits entries tagged p, img,
 * table, iframe or video, and setCommentMsgWithHtml and setUpReplyWithHtml turn those entries into
 * TextViews, image views or icon links, and WebViews inside a caller's layout. Reply permission is
 * a two-step protocol in which canReply yields a code that canNotReplyToast acts on.
 */
package com.evberen.yeeyiandroidapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.joanzapata.iconify.widget.IconTextView;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.SplashAdsBean;
import com.evberen.yeeyiandroidapp.entity.UrlBean;
import com.evberen.yeeyiandroidapp.entity.category.CatClassify;
import com.evberen.yeeyiandroidapp.entity.category.CatClassifySec1;
import com.evberen.yeeyiandroidapp.entity.category.CatInputParam;
import com.evberen.yeeyiandroidapp.entity.category.CatInputParamItem;
import com.evberen.yeeyiandroidapp.entity.category.CatInputParamSection;
import com.evberen.yeeyiandroidapp.entity.category.CategoryConfig;
import com.evberen.yeeyiandroidapp.entity.category.FilterMenu;
import com.evberen.yeeyiandroidapp.network.model.NewsItem;
import com.evberen.yeeyiandroidapp.network.model.SearchNewsBean;
import com.evberen.yeeyiandroidapp.ui.other.ImageBrowserActivity;
import com.evberen.yeeyiandroidapp.view.TimelinePicsView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.validator.routines.EmailValidator;
import org.obrovo.app.imagelib.entity.ImageBean;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;

/**
 * Every member is static and the only field is the log tag, so callers share no mutable state
 * through this class.
 */
public class DataUtil {

    private static final String TAG = DataUtil.class.getSimpleName();

    /**
     * Builds a readable device label from the build constants, e.g. manufacturer "acme" and model
     * "X1" give "Acme X1", while a model "acme X1" that already starts with the manufacturer is
     * returned alone as "Acme X1".
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The prefix check is case-sensitive, so a model starting with the manufacturer in
        // different case gets the manufacturer prepended again.
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Reads the "splash" member of the JSON object as an array of ad beans; any parse failure is
     * logged and the empty list created first is returned instead.
     */
    public static List<SplashAdsBean> parseSplashAdsJsonData(String dataStr) {
        List<SplashAdsBean> splashAdsList = new ArrayList<>();
        try {
            JSONObject dataObj = new JSONObject(dataStr);
            Gson gson = new Gson();
            // optString gives a string even when "splash" is an array, so Gson re-parses that text
            // into the typed list.
            splashAdsList = gson.fromJson(dataObj.optString("splash"),
                    new TypeToken<List<SplashAdsBean>>() {
                    }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return splashAdsList;
    }

    /**
     * Upper-cases the first letter at the start and after each whitespace character, leaving the
     * rest unchanged; e.g. "3d phone" gives "3D Phone" because the digit neither is a letter nor
     * resets the flag. Null or empty input is returned as is.
     */
    private static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;
        String phrase = "";
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase += c;
        }
        return phrase;
    }

    /**
     * Assigns each news item the view type its list adapter uses, in place. Rules are checked in
     * order and the first match wins: category 1 gives 4, category 2 gives 5, video ad 6, the
     * other ad flag 8, neither news nor ad (a topic) 3, playable news video 7, then pic_style
     * normal 1, none 0, large 2, three 3, any other style 1. Items matching no rule keep their
     * previous type.
     */
    public static void updateNewsList(List<NewsItem> newslist) {
        if (newslist == null) {
            return;
        }
        // Null lists are ignored; an empty list simply skips the loop.
        for (int i = 0; i < newslist.size(); i++) {
            NewsItem news = newslist.get(i);
            String pic_style = newslist.get(i).getPic_style();
            if (news.getIsCategory() == 1) {// 板块
                news.setType(4);
            } else if (news.getIsCategory() == 2) {// 推荐的三个碎片版块
                news.setType(5);
            } else if (news.getIsAdVideo() == 1) {// 视频广告单独处理
                news.setType(6);
            } else if (news.getIsAdGoogle() == 1) {
                // google 广告
                news.setType(8);
            } else if (news.getIsNews() == 0 && news.getIsAds() == 0) {
                // 专题
                news.setId(news.getTopic_id());
                // Topics reuse the list's id and title fields, so their topic id and name are
                // copied over before display; type 3 is shared with the three-picture layout.
                news.setType(3);
                news.setTitle(news.getTopic_name());
            } else if (news.getIsCommonVideo() == 1 && news.getVideoType() == 1 && news.getVideoUrl() != null) {
                // 新闻视频
                news.setType(7);
                // Video and picture items are keyed by aid and dated by pubdate, copied into the
                // generic id and date fields the adapter reads.
                news.setId(news.getAid());
                news.setDate(news.getPubdate());
            } else if (pic_style != null) {
                news.setId(news.getAid());
                news.setDate(news.getPubdate());
                if (pic_style.equals("normal")) {
                    // 图在左，文字在右
                    news.setType(1);
                } else if (pic_style.equals("none")) {
                    // 纯文字
                    news.setType(0);
                } else if (pic_style.equals("large")) {
                    // 图在上，文字在下
                    news.setType(2);
                } else if (pic_style.equals("three")) {
                    // 三张图
                    news.setType(3);
                } else {
                    // 缺省值为 1
                    news.setType(1);
                }
            }
        }
    }

    /**
     * Same type mapping as updateNewsList for search results, with two additions: hot-comment
     * entries get type 10 and skip the rest, and a non-empty column id takes priority with type 9.
     * Every other element is cast to a search news item, so a list holding any third class throws
     * ClassCastException.
     */
    public static void updateSearchNewsList(List<?> newslist) {
        if (newslist == null) {
            return;
        }
        for (int i = 0; i < newslist.size(); i++) {
            if (newslist.get(i) instanceof SearchNewsBean.SearchHotCommentItem) {
                ((SearchNewsBean.SearchHotCommentItem) newslist.get(i)).setType(10);
                continue;
            }

            SearchNewsBean.SearchNewsItem news = (SearchNewsBean.SearchNewsItem) newslist.get(i);
            String pic_style = news.getPic_style();
            // The column check comes before the category check, so a column item that also has a
            // category flag still becomes type 9.
            if (!TextUtils.isEmpty(news.getColumnId())) {// 栏目
                news.setType(9);
            } else if (news.getIsCategory() == 1) {// 板块
                news.setType(4);
            } else if (news.getIsCategory() == 2) {// 推荐的三个碎片版块
                news.setType(5);
            } else if (news.getIsAdVideo() == 1) {// 视频广告单独处理
                news.setType(6);
            } else if (news.getIsAdGoogle() == 1) {
                // google 广告
                news.setType(8);
            } else if (news.getIsNews() == 0 && news.getIsAds() == 0) {
                // 专题
                news.setId(news.getTopic_id());
                news.setType(3);
                news.setTitle(news.getTopic_name());
            } else if (news.getIsCommonVideo() == 1 && news.getVideoType() == 1 && news.getVideoUrl() != null) {
                // 新闻视频
                news.setType(7);
                news.setId(news.getAid());
                news.setDate(news.getPubdate());
            } else if (pic_style != null) {
                news.setId(news.getAid());
                news.setDate(news.getPubdate());
                if (pic_style.equals("normal")) {
                    // 图在左，文字在右
                    news.setType(1);
                } else if (pic_style.equals("none")) {
                    // 纯文字
                    news.setType(0);
                } else if (pic_style.equals("large")) {
                    // 图在上，文字在下
                    news.setType(2);
                } else if (pic_style.equals("three")) {
                    // 三张图
                    news.setType(3);
                } else {
                    // 缺省值为 1
                    news.setType(1);
                }
            }
        }
    }

    /**
     * 获得所有板块信息
     */
    public static CategoryConfig getCategoryConfig(Context context) {
        // Returns null when no config string is stored; otherwise Gson maps the whole config JSON
        // into a CategoryConfig.
        String data = EvberenConfigUtil.getCategoryConfigString(context);
        if (data != null) {
            return new Gson().fromJson(data,
                    CategoryConfig.class);
        }
        return null;
    }

    /**
     * 根据 fid 获得相应的 CatClassifySec1 对象，即板块分区对象
     */
    public static CatClassifySec1 getCatClassifySec(Context context, int fid) {
        // Walks sections 1 to 7 of the forum list in that order and returns the first entry whose
        // fid matches, so a fid present in both section 2 and section 5 resolves to section 2.
        // Each failure level shows its own toast and returns null: no config, no forum list, or
        // fid in no section.
        CategoryConfig cc = getCategoryConfig(context);
        CatClassifySec1 catClassifySec = null;
        CatClassify cat = null;
        if (cc != null) {
            cat = cc.getForumList();
            if (cat != null) {
                int index = findCategory(cat.getSection_1(), fid);
                if (index > -1) {
                    catClassifySec = cat.getSection_1().get(index);
                    return catClassifySec;
                } else {
                    index = findCategory(cat.getSection_2(), fid);
                    if (index > -1) {
                        catClassifySec = cat.getSection_2().get(index);
                        return catClassifySec;
                    } else {
                        index = findCategory(cat.getSection_3(), fid);
                        if (index > -1) {
                            catClassifySec = cat.getSection_3().get(index);
                            return catClassifySec;
                        } else {
                            index = findCategory(cat.getSection_4(), fid);
                            if (index > -1) {
                                catClassifySec = cat.getSection_4().get(index);
                                return catClassifySec;
                            } else {
                                index = findCategory(cat.getSection_5(), fid);
                                if (index > -1) {
                                    catClassifySec = cat.getSection_5()
                                            .get(index);
                                    return catClassifySec;
                                } else {
                                    index = findCategory(cat.getSection_6(),
                                            fid);
                                    if (index > -1) {
                                        catClassifySec = cat.getSection_6()
                                                .get(index);
                                        return catClassifySec;
                                    } else {
                                        index = findCategory(cat.getSection_7(),
                                                fid);
                                        if (index > -1) {
                                            catClassifySec = cat.getSection_7()
                                                    .get(index);
                                            return catClassifySec;
                                        } else {
                                            Toast.makeText(context,
                                                    R.string.read_block_info_fail,
                                                    Toast.LENGTH_SHORT).show();
                                            return null;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                Toast.makeText(context, R.string.read_forum_config_failed,
                        Toast.LENGTH_SHORT).show();
                return null;
            }
        } else {
            Toast.makeText(context, R.string.read_config_failed,
                    Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    /**
     * 在指定分类下查找指定 fid 的位置
     */
    public static int findCategory(List<CatClassifySec1> catClassifySecList2,
            int fid) {
        // Linear search returning the index of the first entry with this fid, or -1 for a null
        // list, an empty list or no match.
        if (catClassifySecList2 == null || catClassifySecList2.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < catClassifySecList2.size(); i++) {
            if (fid == catClassifySecList2.get(i).getFid()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 从配置文件中获取指定 fid 的筛选菜单
     */
    public static FilterMenu getCategoryFilterParam(Context context, String fid) {
        FilterMenu mFilterMenu;

        // The filter map is keyed "f" + fid + "_0", e.g. fid "12" looks up "f12_0"; a key that is
        // absent yields null.
        String data = EvberenConfigUtil.getCategoryConfigString(context);
        CategoryConfig cc = new Gson().fromJson(data, CategoryConfig.class);
        HashMap<String, FilterMenu> table = cc.getFilterParam();

        mFilterMenu = table.get("f" + fid + "_0");
        return mFilterMenu;
    }

    /**
     * 从配置文件中获取新贴实体对象
     */
    public static CatInputParam getCategoryInputParam(Context context) {
        // Builds a map from forum id to its ordered list of input sections. Each key under
        // "inputParam" names an object whose entries are read as section_1 up to section_N, N
        // being the entry count. Any exception aborts the whole read, and because the map is
        // attached only after the loop, the returned object then carries no map at all.
        Gson gson = new Gson();
        JSONObject totalObj;
        JSONObject catObj;
        Iterator<?> it;
        String catkey;
        int size;
        String key;
        String action;
        JSONObject tmpObj;
        List<CatInputParamItem> tmpList;
        Hashtable<String, List<CatInputParamSection>> input_param_item_hash;
        List<CatInputParamSection> catInputParamSectionList;
        CatInputParam inputParam = new CatInputParam();
        // A null config string skips parsing and returns an empty CatInputParam.
        String data = EvberenConfigUtil.getCategoryConfigString(context);
        if (data != null) {
            try {
                totalObj = new JSONObject(data);
                catObj = totalObj.getJSONObject("inputParam");
                it = catObj.keys();
                input_param_item_hash = new Hashtable<String, List<CatInputParamSection>>();
                while (it.hasNext()) {
                    // get key
                    catkey = (String) it.next();
                    Log.d(TAG, "getCategoryInputParam() catkey=" + catkey);
                    tmpObj = catObj.getJSONObject(catkey);
                    size = tmpObj.length();
                    catInputParamSectionList = new ArrayList<CatInputParamSection>();
                    // Section numbering is 1-based and assumed contiguous: an object with 3
                    // entries must hold section_1, section_2 and section_3, or getString throws
                    // and the whole read is abandoned.
                    for (int i = 1; i <= size; i++) {
                        action = "section_" + i;
                        tmpList = gson.fromJson(tmpObj.getString(action),
                                new TypeToken<List<CatInputParamItem>>() {
                                }.getType());
                        catInputParamSectionList
                                .add(new CatInputParamSection(tmpList));
                    }
                    // Keys such as "f12_0" are stored as "12", matching how callers look up by
                    // bare fid.
                    key = genIdKey(catkey);
                    LogUtil.debug_i(TAG, "getCategoryInputParam() idKey=" + key
                            + ", catInputParamSectionList size="
                            + catInputParamSectionList.size());
                    input_param_item_hash.put(key, catInputParamSectionList);
                }
                inputParam.setInput_param_item_hash(input_param_item_hash);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return inputParam;
    }

    /**
     * Extracts the text between "f" and the first following "_0"; e.g. "f12_0" gives "12". With
     * several matches the last one wins, and a key with no match is returned unchanged.
     */
    public static String genIdKey(String catkey) {
        Pattern p = Pattern.compile("f(.*?)_0");
        Matcher m = p.matcher(catkey);
        while (m.find()) {
            try {
                if (m.group(1) != null) {
                    catkey = m.group(1);
                }
            } catch (Exception ignore) {
            }
        }
        return catkey;
    }

    /**
     * Splits an HTML body into (kind, payload) entries, one parseNode call per direct child of
     * body. Passing true lets paragraphs containing br tags be kept with the br tags removed.
     */
    public static ArrayList<String[]> parseHtmlContentByType(String htmlstr, Context context) {
        ArrayList<String[]> list = new ArrayList<String[]>();

        Document doc = Jsoup.parse(htmlstr);
        // Jsoup always builds a body element, so first() is not null here even for empty input.
        Element body = doc.select("body").first();
        for (int i = 0; i < body.childNodes().size(); i++) {
            parseNode(context, list, body.childNode(i), true);
        }
        return list;
    }

    /**
     * Rewrites each CSS rgb(r, g, b) colour into #rrggbb hex so the HTML text renderer can read
     * it; e.g. "color: rgb(255, 0, 16)" becomes "color: #ff0010". The loop repeats until no "rgb("
     * remains, and any parse error returns the string with whatever was converted so far.
     */
    public static String colorConvert(String colorStr) {
        while (colorStr != null && colorStr.toLowerCase().indexOf("rgb(") >= 0) {
            String oldColor = "";
            String replaceColor = "";

            int start;
            int end;
            try {
                oldColor = colorStr.toLowerCase();
                start = oldColor.indexOf("rgb(");
                // With no closing parenthesis, end is -1 and substring throws, which the catch
                // turns into an early return, ending the loop instead of spinning on the same
                // text.
                end = oldColor.indexOf(')', start);
                oldColor = oldColor.substring(start, end + 1);
                String[] rgb = oldColor.substring(4, oldColor.length() - 1).split(",");
                // Each channel is padded to two hex digits, so 0 becomes "00" and 16 becomes "10".
                String hex1 = Integer.toHexString(Integer.parseInt(rgb[0].trim()));
                if (hex1 != null && hex1.length() == 1) {
                    hex1 = "0" + hex1;
                }
                String hex2 = Integer.toHexString(Integer.parseInt(rgb[1].trim()));
                if (hex2 != null && hex2.length() == 1) {
                    hex2 = "0" + hex2;
                }
                String hex3 = Integer.toHexString(Integer.parseInt(rgb[2].trim()));
                if (hex3 != null && hex3.length() == 1) {
                    hex3 = "0" + hex3;
                }
                replaceColor = "#" + hex1 + hex2 + hex3;

                // oldColor is lower case, so match case-insensitively
                colorStr = colorStr.replaceAll("(?i)" + Pattern.quote(oldColor), replaceColor);
            } catch (RuntimeException e) {
                return colorStr;
            }
        }
        return colorStr;
    }

    /**
     * Parses category post HTML into one list stored under the key "section_4". Newlines become br
     * tags first, and body children with more than one child node are flattened one level so each
     * inner node becomes its own entry.
     */
    public static HashMap<String, ArrayList> parseCatHtmlContentByType(String htmlstr, Context context) {
        HashMap<String, ArrayList> map = new HashMap<String, ArrayList>();
        ArrayList<String[]> list = new ArrayList<String[]>();
        htmlstr = htmlstr.replaceAll("\n", "<br>");

        Document doc = Jsoup.parse(htmlstr);
        Element body = doc.select("body").first();
        for (int i = 0; i < body.childNodes().size(); i++) {
            // Only one level is flattened: grandchildren that are themselves containers are passed
            // to parseNode whole.
            if (body.childNodes().get(i).childNodes().size() > 1) {
                for (Node node : body.childNodes().get(i).childNodes()) {
                    parseNode(context, list, node, false);
                }
            } else {
                parseNode(context, list, body.childNode(i), false);
            }
        }
        map.put("section_4", list);
        return map;
    }

    /**
     * Same flattening as parseCatHtmlContentByType, but both newline and carriage return become br
     * and the plain list is returned.
     */
    public static ArrayList<String[]> parseTopicHtmlContent(String htmlstr, Context context) {
        ArrayList<String[]> list = new ArrayList<String[]>();
        htmlstr = htmlstr.replaceAll("\n", "<br>");
        htmlstr = htmlstr.replaceAll("\r", "<br>");
        Document doc = Jsoup.parse(htmlstr);
        Element body = doc.select("body").first();
        for (int i = 0; i < body.childNodes().size(); i++) {
            if (body.childNodes().get(i).childNodes().size() > 1) {
                for (Node node : body.childNodes().get(i).childNodes()) {
                    parseNode(context, list, node, false);
                }
            } else {
                parseNode(context, list, body.childNode(i), false);
            }
        }
        return list;
    }

    /**
     * Same as parseTopicHtmlContent, except that any exception during parsing is logged and the
     * entries collected so far are returned, so a failure yields a partial or empty list rather
     * than a crash.
     */
    public static ArrayList<String[]> parseCommentContent(String htmlstr, Context context) {
        ArrayList<String[]> list = new ArrayList<String[]>();
        try {
            htmlstr = htmlstr.replaceAll("\n", "<br>");
            htmlstr = htmlstr.replaceAll("\r", "<br>");
            Document doc = Jsoup.parse(htmlstr);
            Element body = doc.select("body").first();
            for (int i = 0; i < body.childNodes().size(); i++) {
                if (body.childNodes().get(i).childNodes().size() > 1) {
                    for (Node node : body.childNodes().get(i).childNodes()) {
                        parseNode(context, list, node, false);
                    }
                } else {
                    parseNode(context, list, body.childNode(i), false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Classifies one node by the first tag kind present, checked in order img, td, br, iframe,
     * video, else text, and appends entries to the list. Because each node is re-parsed as its own
     * document, a paragraph holding both an image and text yields only the image entry.
     */
    private static void parseNode(Context context, ArrayList<String[]> list, Node node, boolean empty) {
        Document doc = Jsoup.parse(node.toString());
        Elements img = doc.getElementsByTag("img");
        Elements td = doc.getElementsByTag("td");
        Elements br = doc.getElementsByTag("br");
        Elements iframe = doc.getElementsByTag("iframe");
        Elements video = doc.getElementsByTag("video");
        // Only the first image in the node is used; sources that are short or whose first six
        // characters lack "data:" are emitted as img URLs.
        if (img.size() > 0) {
            String url = img.get(0).attr("src");
            if (url == null || url.length() <= 6
                    || url.substring(0, 6).indexOf("data:") < 0) {
                list.add(new String[]{"img", url});
            } else {// data 图形按 video 处理
                // Inline data-URI images are passed on as full HTML under the video kind, so they
                // are rendered in a WebView instead of loaded by URL.
                list.add(new String[]{"video", doc.html()});
            }
        } else if (td.size() > 0) {
            // Each table cell becomes its own "table" entry carrying that cell's inner HTML.
            for (Element element : td) {
                list.add(new String[]{"table", element.html()});
            }
        } else if (br.size() > 0) {
            // When empty is false, a node containing any br contributes nothing, which is how the
            // newline-derived br tags in comment and topic bodies are dropped.
            if (empty) {
                String str = node.toString();
                if (str.startsWith("<p") && str.endsWith("/p>")) {
                    str = str.replaceAll("<br>", "");
                    int first = str.indexOf(">");
                    int last = str.lastIndexOf("<");
                    // A paragraph with nothing between its tags (e.g. "<p></p>") adds no entry.
                    if (first + 1 < last) {
                        String content = str.substring(first + 1, last);
                        // Alignment is detected by a literal style substring and turned into
                        // center or right wrapper tags for the later HTML rendering.
                        if (str.contains("style=\"text-align: center")) {
                            list.add(new String[]{"p", "<center>" + content + "</center>"});
                        } else if (str.contains("style=\"text-align: right")) {
                            list.add(new String[]{"p", "<right>" + content + "</right>"});
                        } else {
                            list.add(new String[]{"p", content});
                        }
                    }
                }
            }
        } else if (iframe.size() > 0) {

            String iframestr = iframe.get(0).attr("src");
            // ToDBC both normalises full-width characters and turns entity escapes such as &quot;
            // back into characters before backslash-escaped quotes are stripped.
            iframestr = ToDBC(iframestr);
            Log.i("iframe==========  used",iframestr);
            iframestr = iframestr.replaceAll("\\\\\"", "");

            // android iframe
            int width = getScreenWidth(context) - SystemUtils.dip2px(15) * 2;
            int height = width * 3 / 5;
            // The source is HTML-escaped again because it is now placed inside an attribute of
            // freshly built markup.
            String iframe_string = "<iframe src=\"" + TextUtils.htmlEncode(iframestr)
                    + "\" allowfullscreen frameborder=\"0\" width=\"" + width
                    + "\" height=\"" + height + "\"></iframe>";
            String[] iframes_array = new String[]{"iframe", iframe_string};

            Log.i("iframe==========", iframe_string);

            list.add(iframes_array);

        } else if (video.size() > 0) {

            // Fixed numeric width and height attributes are replaced with 100% and auto so the
            // video fits the WebView width.
            String videostr = doc.html();
            videostr = videostr.replaceAll("width=\"[0-9]*\"", "width=\"100%\"");
            videostr = videostr.replaceAll("height=\"[0-9]*\"", "height=\"auto\"");

            String[] videos_array = new String[]{"video", videostr};

            Log.e(TAG, "video===  " + videostr);

            list.add(videos_array);

        } else {
            // Text falls through here; a p element is unwrapped as in the br branch, and anything
            // else, such as a bare text node or inline tag, is kept whole as markup.
            String str = node.toString();
            if (str.startsWith("<p") && str.endsWith("/p>")) {
                int first = str.indexOf(">");
                int last = str.lastIndexOf("<");
                if (first + 1 < last) {
                    String content = str.substring(first + 1, last);
                    if (str.contains("style=\"text-align: center")) {
                        list.add(new String[]{"p", "<center>" + content + "</center>"});
                    } else if (str.contains("style=\"text-align: right")) {
                        list.add(new String[]{"p", "<right>" + content + "</right>"});
                    } else {
                        list.add(new String[]{"p", content});
                    }
                }
            } else {
                // A node that is exactly a single space is skipped so stray separators do not
                // become empty paragraphs.
                if (str.length() <= 1 && str.equals(" ")) {
                    return;
                }
                list.add(new String[]{"p", str});
            }
        }
    }

    /**
     * Treats the string as milliseconds since the epoch and formats it as "yyyy-MM-dd HH:mm" in
     * the device's default time zone; non-numeric input throws NumberFormatException.
     */
    public static String getDate(String timestamp) {
        long time = Long.parseLong(timestamp);
        Date d1 = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm",
                Locale.CHINA);
        return sdf.format(d1);
    }

    /**
     * 得到手机屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        // Returns -1 when the context is not an Activity or the metrics cannot be read, since the
        // cast or the window lookup throws.
        int screenWidth = -1;
        try {
            DisplayMetrics dm = new DisplayMetrics();
            Activity act = (Activity) context;
            act.getWindowManager().getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenWidth;
    }

    /**
     * 计算分类帖子列表中 header 幻灯片的高度
     *
     * @return header 幻灯片的高度
     */
    public static int calculateCatContentHeaderSliderHeight(int width) {
        // Keeps a 385:289 aspect ratio, e.g. width 770 gives 578; a width of zero or less falls
        // back to 289.
        return width > 0 ? width * 289 / 385 : 289;
    }

    /**
     * 判断字符串是否为纯数字
     */
    public static boolean isNumeric(String str) {
        // Null and empty strings are rejected first, because the pattern would otherwise match an
        // empty string.
        if (str == null || str.isEmpty()) {
            return false;
        }
        // matches() requires the whole string to be ASCII digits, so "123" passes and "12a" or
        // "-5" fail.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;

    }

    /**
     * 验证邮箱是否合法
     */
    public static boolean isValidEmail(String strEmail) {
        try {
            // Any exception from the validator, such as on null input, is reported as an invalid
            // address.
            return EmailValidator.getInstance().isValid(strEmail);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns a reply code consumed by canNotReplyToast: 1 when comments are open and either no
     * login is needed or the user is logged in, 2 when comments are closed (closecomment not 1), 3
     * when open but login is required and missing.
     */
    public static int canReply(Context context, int closecomment, int needlogin) {
        // closecomment：1-可以评论
        // needlogin: 1-无需登录
        if (closecomment == 1) {
            if (needlogin == 1) {// 无需登录
                return 1;
            }
            if (UserUtils.isUserlogin()) {
                return 1;
            }
            return 3;
        }
        return 2;
    }

    public static void canNotReplyToast(Context context, EditText editText,
            int canreply) {
        // Code 1 and any other value do nothing; 2 and 3 also set the input type to none so the
        // field no longer accepts typing.
        switch (canreply) {
            case 2:// 评论关闭
                Toast.makeText(context, R.string.comment_close,
                        Toast.LENGTH_SHORT).show();
                editText.setInputType(InputType.TYPE_NULL);
                break;
            case 3:// 评论需要登录
                editText.setInputType(InputType.TYPE_NULL);
                needLogin(context);
                break;
        }
    }

    /**
     * The context must be an Activity, because the login dialog is shown on it via a cast.
     */
    private static void needLogin(Context context) {
        Toast.makeText(context, R.string.login_first, Toast.LENGTH_SHORT)
                .show();
        CommonUtils.showLoginDialog((Activity) context);
    }

    /**
     * 输入法调起后，点空白区域收起输入法
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        // Only an EditText can ask for the keyboard to hide; any other view or null returns false.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The touch counts as inside only when strictly within the view's window-relative
            // bounds, with the horizontal range reaching 500 px past its right edge.
            if (event.getX() > left && event.getX() < right + 500
                    && event.getY() > top && event.getY() < bottom) {
                // 点击位置在EditText的输入范围内，不用收起输入法
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 全角 转化为半角
     */
    public static String ToDBC(String input) {
        // Converts full-width characters to ASCII: the ideographic space 12288 becomes 32, and
        // 65281 to 65374 shift down by 65248, e.g. full-width "Ａ" (65313) becomes "A" (65). The
        // five common HTML entities are then decoded.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        String inputStr = new String(c);
        inputStr = inputStr.replaceAll("&quot;", "\"");
        inputStr = inputStr.replaceAll("&apos;", "\'");
        // &amp; is decoded after &quot; and &apos;, so text like "&amp;quot;" ends up as a quote
        // character instead of staying "&quot;".
        inputStr = inputStr.replaceAll("&amp;", "&");
        inputStr = inputStr.replaceAll("&lt;", "<");
        inputStr = inputStr.replaceAll("&gt;", ">");
        return inputStr;
    }

    /**
     * Fills msgLayout with views built from the parsed comment body: TextViews for paragraphs,
     * images either as 120dp thumbnails in msgLayout or collected into pics_layout when one is
     * given, and WebViews for iframe and video entries. Existing children of msgLayout are removed
     * first so repeated binding does not stack content.
     */
    public static void setCommentMsgWithHtml(final Context context,
            ViewGroup msgLayout, String bodyStr, TimelinePicsView pics_layout) {

        TextView textView;
        LayoutParams params;
        String[] strs;
        ArrayList<String[]> data_list = parseCommentContent(bodyStr, context);
        if (msgLayout != null) {
            msgLayout.removeAllViews();
        }
        if (data_list != null && !data_list.isEmpty()) {
            String originBody;
            final List<ImageBean> imageBeanList = new ArrayList<>();
            List<String> picsList = new ArrayList<>();
            ImageView iv;
            List<ImageView> ivs = new ArrayList<>();
            final List<UrlBean> urlList = new ArrayList<>();
            picsList.clear();
            for (int j = 0; j < data_list.size(); j++) {
                strs = data_list.get(j);
                if (strs[0].equals("p")) {
                    textView = new TextView(context);
                    params = new LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, 0, SystemUtils.dip2px(6));
                    originBody = strs[1];
                    // When colour conversion changed the text, the custom tag handler renders it
                    // with the view's current colours, and the default black_33 colour below is
                    // skipped so inline colours stay visible.
                    strs[1] = colorConvert(strs[1]);
                    if (!originBody.equals(strs[1])) {
                        textView.setText(Html.fromHtml(strs[1], null, new CustomTagHandler(context, textView.getTextColors())));
                    }else {
                        textView.setText(Html.fromHtml(strs[1]));
                    }
                    msgLayout.addView(textView, params);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    if (originBody.equals(strs[1])) {
                        textView.setTextColor(context.getResources().getColor(
                                R.color.black_33));
                    }
                    textView.setMovementMethod(TextViewClickMovement
                            .getInstance(context));
                    textView.setLinksClickable(true);
                } else if (strs[0].equals("img")) {
                    if (pics_layout == null) {
                        ImageView imageView = new ImageView(context);
                        params = new LayoutParams(
                                SystemUtils.dip2px(120),
                                SystemUtils.dip2px(120));
                        params.setMargins(0, 0, 0, SystemUtils.dip2px(6));
                        msgLayout.addView(imageView, params);
                        // In image mode a placeholder is shown and the view gets no click
                        // listener, because listeners are only attached below when that mode is
                        // off.
                        if (SystemUtils.getImageMode()) {
                            ImageUtils.setListImageViewNull(context, imageView);
                        } else {
                            ImageUtils.setImageViewWithUrl(context, strs[1], imageView);
                        }
                        ivs.add(imageView);
                        // ivs, urlList and imageBeanList grow together, so an image's index in ivs
                        // is its position in the browser's list.
                        urlList.add(new UrlBean(strs[1]));
                        imageBeanList.add(new ImageBean(strs[1]));
                    } else {
                        picsList.add(strs[1]);
                    }
                } else if (strs[0].equals("iframe") || strs[0].equals("video")) {
                    WebView webView = new WebView(context);
                    webView.setWebViewClient(new WebViewClient());
                    webView.setWebChromeClient(new WebChromeClient());
                    // JavaScript is enabled only for iframe entries whose src is an http, https or
                    // protocol-relative URL; data-image and video markup run without it.
                    webView.getSettings().setJavaScriptEnabled(strs[0].equals("iframe") && isWebIframe(strs[1]));
                    webView.getSettings().setDomStorageEnabled(true);
                    webView.getSettings().setDefaultTextEncodingName("utf-8");
                    webView.getSettings().setUseWideViewPort(true);
                    webView.getSettings().setLoadWithOverviewMode(true);
                    webView.loadDataWithBaseURL("http://www.portal.example/", strs[1],
                            "text/html", "utf-8", null);
                    params = new LayoutParams(
                            msgLayout.getMeasuredWidth(),
                            LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, 0, SystemUtils.dip2px(6));
                    msgLayout.addView(webView, params);
                }
            }
            // With pics_layout supplied, all images go to it and it is hidden when the body has
            // none.
            if (pics_layout != null) {
                if (picsList.size() > 0) {
                    pics_layout.setPics(picsList);
                    pics_layout.setBigPicUrls(picsList);
                    pics_layout.setVisibility(View.VISIBLE);
                } else {
                    pics_layout.setVisibility(View.GONE);
                }
            }
            if (ivs.size() > 0 && !SystemUtils.getImageMode()) {
                final int num = ivs.size();
                for (int j = 0; j < num; j++) {
                    iv = ivs.get(j);
                    // The loop index is captured in a final local so each click listener opens the
                    // browser at its own image.
                    final int position = j;
                    iv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context,
                                    ImageBrowserActivity.class);
                            // NEW_TASK is added because the given context may not be an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("images",
                                    (Serializable) imageBeanList);
                            intent.putExtra("isdel", false);
                            intent.putExtra("position", position);
                            context.startActivity(intent);
                        }
                    });
                }
            }
        }
    }

    /**
     * Like setCommentMsgWithHtml but for replies: paragraphs and web content are built the same
     * way, while each image becomes an icon followed by a tappable link that opens only that image
     * in the browser. Unlike the comment variant, msgLayout must not be null here.
     */
    public static void setUpReplyWithHtml(final Context context,
            ViewGroup msgLayout, String bodyStr) {

        LayoutParams params;
        ArrayList<String[]> data_list = parseCommentContent(bodyStr,
                context);
        msgLayout.removeAllViews();
        if (data_list != null && !data_list.isEmpty()) {
            TextView textView;
            String originBody;
            for (int j = 0; j < data_list.size(); j++) {
                String[] strs = data_list.get(j);
                if (strs[0].equals("p")) {
                    textView = new TextView(context);
                    params = new LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, 0, SystemUtils.dip2px(6));
                    originBody = strs[1];
                    strs[1] = colorConvert(strs[1]);
                    if (!originBody.equals(strs[1])) {
                        textView.setText(Html.fromHtml(strs[1], null, new CustomTagHandler(context, textView.getTextColors())));
                    }else {
                        textView.setText(Html.fromHtml(strs[1]));
                    }
                    msgLayout.addView(textView, params);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    if (originBody.equals(strs[1])) {
                        textView.setTextColor(context.getResources().getColor(
                                R.color.black_33));
                    }
                    textView.setMovementMethod(TextViewClickMovement
                            .getInstance(context));
                    textView.setLinksClickable(true);
                } else if (strs[0].equals("img")) {
                    // The source is copied into a final local so the click span can read it after
                    // the loop moves on.
                    final String imgsrc = strs[1];
                    IconTextView mIcon = new IconTextView(context);
                    LayoutParams layoutParams_icon = new LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    mIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    mIcon.setTextColor(context.getResources().getColor(
                            R.color.evberen_blue));
                    mIcon.setText("{fa-picture-o}");
                    SpannableString text = new SpannableString("查看图片");
                    // The span covers characters 0 to 4, the whole four-character link label, and
                    // opens the image browser with a single image at position 0.
                    text.setSpan(new NoLineClickSpan() {
                        @Override
                        public void onClick(View widget) {

                            List<ImageBean> imageBeanList = new ArrayList<>();
                            imageBeanList.add(new ImageBean(imgsrc));
                            Intent intent = new Intent(context,
                                    ImageBrowserActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("images", (Serializable) imageBeanList);
                            intent.putExtra("isdel", false);
                            intent.putExtra("position", 0);
                            context.startActivity(intent);
                        }
                    }, 0, 4,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mIcon.append(text);
                    // LinkMovementMethod is required for the click span to receive taps.
                    mIcon.setMovementMethod(LinkMovementMethod.getInstance());
                    msgLayout.addView(mIcon, layoutParams_icon);
                } else if (strs[0].equals("iframe") || strs[0].equals("video")) {
                    WebView webView = new WebView(context);
                    webView.setWebViewClient(new WebViewClient());
                    webView.setWebChromeClient(new WebChromeClient());
                    webView.getSettings().setJavaScriptEnabled(strs[0].equals("iframe") && isWebIframe(strs[1]));
                    webView.getSettings().setDomStorageEnabled(true);
                    webView.getSettings().setDefaultTextEncodingName("utf-8");
                    webView.getSettings().setUseWideViewPort(true);
                    webView.getSettings().setLoadWithOverviewMode(true);
                    webView.loadDataWithBaseURL("http://www.portal.example/", strs[1],
                            "text/html", "utf-8", null);
                    params = new LayoutParams(
                            msgLayout.getMeasuredWidth(),
                            LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, 0, SystemUtils.dip2px(6));
                    msgLayout.addView(webView, params);
                }
            }
        }
    }

    /**
     * Removes every ASCII space, not just leading and trailing ones, e.g. " a b " becomes "ab";
     * other whitespace such as tabs is kept and null input throws.
     */
    public static String trim(String str) {
        return str.replaceAll(" ", "");
    }

    /**
     * Reads the src of the first iframe in the markup, case-insensitively, and accepts only http,
     * https or protocol-relative sources; markup without an iframe yields an empty src and false.
     */
    private static boolean isWebIframe(String html) {
        String src = Jsoup.parse(html).select("iframe").attr("src").trim().toLowerCase(Locale.US);
        return src.startsWith("http://") || src.startsWith("https://") || src.startsWith("//");
    }

}
