/*
 * Models a nested response whose single Data object gathers many sections: share info, a set of
 * tool links, several banner and article lists, activity entries with a nested Extend, tabs that
 * each carry a list of TabSer entries, and version info. Each type is a plain bean, and nothing
 * here fetches, validates or links the parts, so reading goes top-down from getData into the
 * nested objects and lists. Some getters wrap their field in StringUtils.nullToEmpty and others
 * return the raw field, so which accessors can yield null differs from field to field.
 * currentVersion.getApp_v is the only accessor in this file that computes a value.
 */
package com.telmevia.dn.android.newEntity;

import com.ixlario.base.utils.StringUtils;

import java.util.Arrays;
import java.util.List;

public class HomeEntity extends BaseEntity {

    /**
     * The whole payload sits in this one object. It stays null until setData runs, and getData
     * hands it back without a check, so callers test it before drilling into the lists.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Collects every section as a separate field. Lists are stored and returned as the same
     * references passed to the setters, and no list getter substitutes an empty list, so an absent
     * section reads back as null.
     */
    public static class Data {
        private String reminder_time;
        private String agreement;
        private String login_agreement;
        private String talk_url;
        private String is_push;
        private String apply_num;
        private String gjjreminder_time;
        private MyShare my_share;
        private String wap_about;
        /**
         * A primitive int, so when it is never set it reads as 0 rather than null, unlike the
         * String fields around it.
         */
        private int new_message;
        private ToolBtn tool_btn;
        /**
         * Plain strings rather than a nested type. getInquire returns this list with no null
         * guard.
         */
        private List<String> inquire;
        /**
         * banner and strategy_banner share the Bananer element type, so one item-handling routine
         * can serve both lists. mid_banner uses the separate MidBananer type even though its
         * fields are the same.
         */
        private List<Bananer> banner;
        private List<MidBananer> mid_banner;
        private List<GSC> strategy_category;
        private List<ArticleRecommend> article_recommend;
        private List<Bananer> strategy_banner;
        private List<HotArticle> hot_article;
        private List<Actvitys> activity;
        private List<Tabs> tab;
        /**
         * The lower-case type name currentVersion is used as it stands. Its getApp_v turns the
         * version text into an int.
         */
        private currentVersion current_version;

        public List<String> getInquire() {
            return inquire;
        }

        public void setInquire(List<String> inquire) {
            this.inquire = inquire;
        }

        /**
         * talk_url, wap_about, is_push and apply_num are the only String fields of Data read
         * through StringUtils.nullToEmpty. The other String getters of Data return the field as
         * stored.
         */
        public String getTalk_url() {
            return StringUtils.nullToEmpty(talk_url);
        }

        public void setTalk_url(String talk_url) {
            this.talk_url = talk_url;
        }

        /**
         * Returns the tab list reference as stored. Each Tabs entry may carry its own server list
         * of TabSer.
         */
        public List<Tabs> getTab() {
            return tab;
        }

        public void setTab(List<Tabs> tab) {
            this.tab = tab;
        }

        /**
         * The getters for hot_article, activity, banner, strategy_banner, mid_banner,
         * article_recommend and strategy_category also return the stored list directly, so each is
         * null when its section was never set.
         */
        public List<HotArticle> getHot_article() {
            return hot_article;
        }

        public void setHot_article(List<HotArticle> hot_article) {
            this.hot_article = hot_article;
        }

        public List<Actvitys> getActivity() {
            return activity;
        }

        public void setActivity(List<Actvitys> activity) {
            this.activity = activity;
        }

        /**
         * Returned raw, so this and reminder_time come back null when the value was never set.
         */
        public String getGjjreminder_time() {
            return gjjreminder_time;
        }

        public void setGjjreminder_time(String gjjreminder_time) {
            this.gjjreminder_time = gjjreminder_time;
        }

        public String getReminder_time() {
            return reminder_time;
        }

        public void setReminder_time(String reminder_time) {
            this.reminder_time = reminder_time;
        }

        public List<Bananer> getStrategy_banner() {
            return strategy_banner;
        }

        public void setStrategy_banner(List<Bananer> strategy_banner) {
            this.strategy_banner = strategy_banner;
        }

        public List<GSC> getStrategy_category() {
            return strategy_category;
        }

        public void setStrategy_category(List<GSC> strategy_category) {
            this.strategy_category = strategy_category;
        }

        /**
         * login_agreement and agreement are also returned as stored, with no wrapping.
         */
        public String getLogin_agreement() {
            return login_agreement;
        }

        public void setLogin_agreement(String login_agreement) {
            this.login_agreement = login_agreement;
        }

        public String getAgreement() {
            return agreement;
        }

        public void setAgreement(String agreement) {
            this.agreement = agreement;
        }

        public int getNew_message() {
            return new_message;
        }

        public void setNew_message(int new_message) {
            this.new_message = new_message;
        }

        /**
         * Returns the share object as stored. Its own getters are unwrapped too, so null checks
         * apply at both levels.
         */
        public MyShare getMy_share() {
            return my_share;
        }

        public void setMy_share(MyShare my_share) {
            this.my_share = my_share;
        }

        public List<ArticleRecommend> getArticle_recommend() {
            return article_recommend;
        }

        public void setArticle_recommend(List<ArticleRecommend> article_recommend) {
            this.article_recommend = article_recommend;
        }

        public List<MidBananer> getMid_banner() {
            return mid_banner;
        }

        public void setMid_banner(List<MidBananer> mid_banner) {
            this.mid_banner = mid_banner;
        }

        /**
         * Returns the nested version object as is. It is null when absent, so check it before
         * calling getApp_v on it.
         */
        public currentVersion getCurrent_version() {
            return current_version;
        }

        public void setCurrent_version(currentVersion current_version) {
            this.current_version = current_version;
        }

        public String getWap_about() {
            return StringUtils.nullToEmpty(wap_about);
        }

        public void setWap_about(String wap_about) {
            this.wap_about = wap_about;
        }

        public String getIs_push() {
            return StringUtils.nullToEmpty(is_push);
        }

        public void setIs_push(String is_push) {
            this.is_push = is_push;
        }

        public String getApply_num() {
            return StringUtils.nullToEmpty(apply_num);
        }

        public void setApply_num(String apply_num) {
            this.apply_num = apply_num;
        }

        public List<Bananer> getBanner() {
            return banner;
        }

        public void setBanner(List<Bananer> banner) {
            this.banner = banner;
        }

        /**
         * The ToolBtn object itself may be null here, even though each of its own getters wraps
         * its field.
         */
        public ToolBtn getTool_btn() {
            return tool_btn;
        }

        public void setTool_btn(ToolBtn tool_btn) {
            this.tool_btn = tool_btn;
        }

    }


    /**
     * Four share strings. Unlike most nested types in this file, none of its getters wrap the
     * field, so each can return null.
     */
    public static class MyShare {

        private String title;
        private String summary;
        private String icon;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }


    /**
     * Holds one string per tool entry, eleven in all, each behind its own getter that passes the
     * field through StringUtils.nullToEmpty. Adding an entry means a field plus a matching get/set
     * pair.
     */
    public static class ToolBtn {
        private String shebao_query;
        private String shebao_calculator;
        private String gongjijin_query;
        private String gongjijin_calculator;
        private String finance_loan_calculator;
        private String finance_credit_apply;
        private String finance_zhengxinbaogao;
        private String finance_loan_apply;
        private String finance_loan_rate;
        private String finance_credit_query;
        private String finance_credit_activity;

        public String getShebao_query() {
            return StringUtils.nullToEmpty(shebao_query);
        }

        public void setShebao_query(String shebao_query) {
            this.shebao_query = shebao_query;
        }

        public String getShebao_calculator() {
            return StringUtils.nullToEmpty(shebao_calculator);
        }

        public void setShebao_calculator(String shebao_calculator) {
            this.shebao_calculator = shebao_calculator;
        }

        public String getGongjijin_query() {
            return StringUtils.nullToEmpty(gongjijin_query);
        }

        public void setGongjijin_query(String gongjijin_query) {
            this.gongjijin_query = gongjijin_query;
        }

        public String getGongjijin_calculator() {
            return StringUtils.nullToEmpty(gongjijin_calculator);
        }

        public void setGongjijin_calculator(String gongjijin_calculator) {
            this.gongjijin_calculator = gongjijin_calculator;
        }

        public String getFinance_loan_calculator() {
            return StringUtils.nullToEmpty(finance_loan_calculator);
        }

        public void setFinance_loan_calculator(String finance_loan_calculator) {
            this.finance_loan_calculator = finance_loan_calculator;
        }

        public String getFinance_credit_apply() {
            return StringUtils.nullToEmpty(finance_credit_apply);
        }

        public void setFinance_credit_apply(String finance_credit_apply) {
            this.finance_credit_apply = finance_credit_apply;
        }

        public String getFinance_zhengxinbaogao() {
            return StringUtils.nullToEmpty(finance_zhengxinbaogao);
        }

        public void setFinance_zhengxinbaogao(String finance_zhengxinbaogao) {
            this.finance_zhengxinbaogao = finance_zhengxinbaogao;
        }

        public String getFinance_loan_apply() {
            return StringUtils.nullToEmpty(finance_loan_apply);
        }

        public void setFinance_loan_apply(String finance_loan_apply) {
            this.finance_loan_apply = finance_loan_apply;
        }

        public String getFinance_loan_rate() {
            return StringUtils.nullToEmpty(finance_loan_rate);
        }

        public void setFinance_loan_rate(String finance_loan_rate) {
            this.finance_loan_rate = finance_loan_rate;
        }

        public String getFinance_credit_query() {
            return StringUtils.nullToEmpty(finance_credit_query);
        }

        public void setFinance_credit_query(String finance_credit_query) {
            this.finance_credit_query = finance_credit_query;
        }

        public String getFinance_credit_activity() {
            return StringUtils.nullToEmpty(finance_credit_activity);
        }

        public void setFinance_credit_activity(String finance_credit_activity) {
            this.finance_credit_activity = finance_credit_activity;
        }
    }

    /**
     * Banner item made of image and target strings plus a numeric type and post_id. The three
     * String getters wrap their fields.
     */
    public static class Bananer {
        private String img_url;
        private String web_url;
        private int type;
        private String post_id;

        public String getPost_id() {
            return StringUtils.nullToEmpty(post_id);
        }

        public void setPost_id(String post_id) {
            this.post_id = post_id;
        }

        /**
         * Primitive int, so an absent type reads as 0.
         */
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getImg_url() {
            return StringUtils.nullToEmpty(img_url);
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getWeb_url() {
            return StringUtils.nullToEmpty(web_url);
        }

        public void setWeb_url(String web_url) {
            this.web_url = web_url;
        }
    }


    /**
     * Has the same four fields and accessors as Bananer but is a distinct class, so a
     * List<MidBananer> cannot be passed where a List<Bananer> is expected without converting each
     * item.
     */
    public static class MidBananer {
        private String img_url;
        private String web_url;
        private int type;
        private String post_id;

        public String getPost_id() {
            return StringUtils.nullToEmpty(post_id);
        }

        public void setPost_id(String post_id) {
            this.post_id = post_id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getImg_url() {
            return StringUtils.nullToEmpty(img_url);
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getWeb_url() {
            return StringUtils.nullToEmpty(web_url);
        }

        public void setWeb_url(String web_url) {
            this.web_url = web_url;
        }
    }


    /**
     * Recommended-article item with four strings, each read through StringUtils.nullToEmpty.
     */
    public static class ArticleRecommend {
        private String post_title;
        private String img_url;
        private String category_name;
        private String web_url;

        public String getCategory_name() {
            return StringUtils.nullToEmpty(category_name);
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public String getImg_url() {
            return StringUtils.nullToEmpty(img_url);
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getPost_title() {
            return StringUtils.nullToEmpty(post_title);
        }

        public void setPost_title(String post_title) {
            this.post_title = post_title;
        }

        public String getWeb_url() {
            return StringUtils.nullToEmpty(web_url);
        }

        public void setWeb_url(String web_url) {
            this.web_url = web_url;
        }
    }


    /**
     * Element of strategy_category. getTitle and getType are wrapped, but getCategory_en returns
     * the raw field, so it gives null when unset.
     */
    public static class GSC {

        private String category_en;
        private String title;
        /**
         * type is a String here, whereas Bananer and MidBananer keep an int type, so the two
         * cannot be compared without converting one side.
         */
        private String type;

        public String getCategory_en() {
            return category_en;
        }

        public void setCategory_en(String category_en) {
            this.category_en = category_en;
        }

        public String getTitle() {
            return StringUtils.nullToEmpty(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return StringUtils.nullToEmpty(type);
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Service entry nested in Tabs.server. Its String getters are wrapped, but getIcon returns the
     * icon list as stored, so it can be null.
     */
    public static class TabSer {
        private List<String> icon;
        private String type;
        private String is_now;
        private String category;
        private String is_hot;
        private String url;
        private String des;
        private String config_name;

        public String getConfig_name() {
            return StringUtils.nullToEmpty(config_name);
        }

        public void setConfig_name(String config_name) {
            this.config_name = config_name;
        }

        public String getDes() {
            return StringUtils.nullToEmpty(des);
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getUrl() {
            return StringUtils.nullToEmpty(url);
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getCategory() {
            return StringUtils.nullToEmpty(category);
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getType() {
            return StringUtils.nullToEmpty(type);
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIs_now() {
            return StringUtils.nullToEmpty(is_now);
        }

        public void setIs_now(String is_now) {
            this.is_now = is_now;
        }

        public String getIs_hot() {
            return StringUtils.nullToEmpty(is_hot);
        }

        public void setIs_hot(String is_hot) {
            this.is_hot = is_hot;
        }

        public List<String> getIcon() {
            return icon;
        }

        public void setIcon(List<String> icon) {
            this.icon = icon;
        }
    }


    /**
     * Item of hot_article, with id, url, post_title and thumbnail each read through
     * StringUtils.nullToEmpty.
     */
    public static class HotArticle {
        private String id;
        private String url;
        private String post_title;
        private String thumbnail;

        public String getThumbnail() {
            return StringUtils.nullToEmpty(thumbnail);
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getId() {
            return StringUtils.nullToEmpty(id);
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPost_title() {
            return StringUtils.nullToEmpty(post_title);
        }

        public void setPost_title(String post_title) {
            this.post_title = post_title;
        }

        public String getUrl() {
            return StringUtils.nullToEmpty(url);
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Activity item whose String getters are wrapped. getExtend returns the nested Extend
     * unguarded, so code reading jump_type or url from it checks for null first.
     */
    public static class Actvitys {
        private String icon;
        private String name;
        private String is_hot;
        private Extend extend;
        private String description;

        public Extend getExtend() {
            return extend;
        }

        public void setExtend(Extend extend) {
            this.extend = extend;
        }

        public String getName() {
            return StringUtils.nullToEmpty(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return StringUtils.nullToEmpty(description);
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getIcon() {
            return StringUtils.nullToEmpty(icon);
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIs_hot() {
            return StringUtils.nullToEmpty(is_hot);
        }

        public void setIs_hot(String is_hot) {
            this.is_hot = is_hot;
        }
    }

    /**
     * Extra data of an activity: type, jump_type, post_id and url, each read through
     * StringUtils.nullToEmpty.
     */
    public static class Extend {
        private String type;
        private String jump_type;
        private String post_id;
        private String url;

        public String getType() {
            return StringUtils.nullToEmpty(type);
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPost_id() {
            return StringUtils.nullToEmpty(post_id);
        }

        public void setPost_id(String post_id) {
            this.post_id = post_id;
        }

        public String getJump_type() {
            return StringUtils.nullToEmpty(jump_type);
        }

        public void setJump_type(String jump_type) {
            this.jump_type = jump_type;
        }

        public String getUrl() {
            return StringUtils.nullToEmpty(url);
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Tab entry. Every getter here returns its field raw, so any of them, getServer included, can
     * give null when the value was not set.
     */
    public static class Tabs {
        private String id;
        private String type;
        private String icon;
        private String title;
        private String category;
        private String show_place;
        private String jump_type;
        private String show_title;
        private String des;
        private String urlconfig_name;
        /**
         * Nested service list for this tab, the only place TabSer is used in this file.
         */
        private List<TabSer> server;

        public List<TabSer> getServer() {
            return server;
        }

        public void setServer(List<TabSer> server) {
            this.server = server;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getUrlconfig_name() {
            return urlconfig_name;
        }

        /**
         * The parameter is named config_name but fills urlconfig_name. TabSer has its own separate
         * config_name field.
         */
        public void setUrlconfig_name(String config_name) {
            this.urlconfig_name = config_name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getShow_place() {
            return show_place;
        }

        public void setShow_place(String show_place) {
            this.show_place = show_place;
        }

        public String getJump_type() {
            return jump_type;
        }

        public void setJump_type(String jump_type) {
            this.jump_type = jump_type;
        }

        public String getShow_title() {
            return show_title;
        }

        public void setShow_title(String show_title) {
            this.show_title = show_title;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Version information made of content, force, app_url and the version text app_v. The String
     * getters are wrapped, and getApp_v converts app_v to an int instead of returning the text.
     */
    public static class currentVersion {
        private String content;
        /**
         * Kept as a String, not a boolean, so callers compare its text.
         */
        private String force;
        private String app_url;
        private String app_v;

        public String getContent() {
            return StringUtils.nullToEmpty(content);
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getForce() {
            return StringUtils.nullToEmpty(force);
        }

        public void setForce(String force) {
            this.force = force;
        }

        public String getApp_url() {
            return StringUtils.nullToEmpty(app_url);
        }

        public void setApp_url(String app_url) {
            this.app_url = app_url;
        }

        /** Version string with the dots removed, parsed as a number; 0 when empty. */
        public int getApp_v() {
            // Default result. It is kept when the guard below is false, which also keeps
            // Integer.parseInt away from an empty string, on which it would throw.
            int appv = 0;
            if (!StringUtils.isEmpty(app_v)) {
                // split takes a regex, so the dot is escaped; an unescaped "." would match every
                // character. Example: "2.1.3" gives ["2","1","3"], and trailing empty parts are
                // dropped, so "2.1." gives ["2","1"].
                String[] s = app_v.split("\\.");
                String s1 = "";
                // Joins the parts with nothing between them, so "2.1.3" becomes "213". Empty inner
                // parts, as in "1..2", add nothing and give "12".
                for (String s2 : Arrays.asList(s)) {
                    s1 += s2;
                }
                // Integer.parseInt throws NumberFormatException if the joined text holds a
                // non-digit, such as from "1.0-beta", or is above 2147483647.
                appv = Integer.parseInt(s1);
            }
            return appv;
        }

        /**
         * Stores the raw text. Parsing waits for each getApp_v call, so malformed text fails on
         * read, not here.
         */
        public void setApp_v(String app_v) {
            this.app_v = app_v;
        }
    }
}
