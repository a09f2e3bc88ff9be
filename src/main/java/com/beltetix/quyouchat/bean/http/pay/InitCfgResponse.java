/*
 * Models the start-up configuration reply. getData returns InitCfg, a flat set of int switches,
 * URLs, tokens, app ids, rates and lists. The nested types supply its parts: Pay wraps an int
 * array, Adx an image with a uri type and parameter, LiveTab an id and name, and BigSvgaFile
 * describes a downloadable file for the bigcar and biggift lists. Only BigSvgaFile has logic, an
 * equals and hashCode keyed on giftid and version. Every nested type is an inner class, so each
 * instance needs an enclosing InitCfgResponse.
 */
package com.beltetix.quyouchat.bean.http.pay;

import com.beltetix.quyouchat.bean.MyAds;
import com.beltetix.quyouchat.bean.MyIcons;
import com.beltetix.quyouchat.bean.pay.PayRebate;
import com.beltetix.quyouchat.beauty.bean.SenseMEEntity;
import com.mt.http.net.HttpBaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InitCfgResponse extends HttpBaseResponse {
    private InitCfg data;

    public InitCfg getData() {
        return data;
    }

    public void setData(InitCfg data) {
        this.data = data;
    }

    /**
     * InitCfg only stores values, and no field is checked, defaulted or derived from another. Any
     * int left unset reads 0, and any object, array, list or String reads null.
     */
    public class InitCfg {
        private MyAds ads;
        private Adx adx;
        /**
         * bigcar and biggift share the BigSvgaFile type, so the same equality rule on giftid plus
         * version applies to entries in both lists.
         */
        private List<BigSvgaFile> bigcar;
        private List<BigSvgaFile> biggift;
        private String boy_make_url;
        private int cdlocation;
        /**
         * czpt and notabs are raw int arrays. Each getter returns the stored array itself, so
         * writing into the returned array changes this object, and each array stays null until its
         * setter is called.
         */
        private int[] czpt;
        private SenseMEEntity face_authentication;//人脸识别信息
        /**
         * first_pay, nobar, nofollowlive, noimvideo, novideo, noyueliao, openCustom, xiaona and
         * the other int switches are plain ints. What each value means is decided by the code that
         * reads them, and an unset switch reads 0.
         */
        private int first_pay;
        private int focus_tabs;
        private String global_bg;
        private int greet_button;
        /**
         * An int limit held as received, with no range check, so a zero or negative value passes
         * through unchanged.
         */
        private int im_text_filter_limit;
        private String imtoken;
        private String invite_tips;
        private String invite_url;
        private int is_live_soft_device;
        /**
         * live_tabs holds LiveTab entries whose ids are Strings. The list order is kept exactly as
         * set.
         */
        private List<LiveTab> live_tabs;
        private String make_url;
        private MyIcons myicon;
        /**
         * new_icon is a list of plain strings, and duplicates or nulls are kept exactly as set.
         */
        private List<String> new_icon;
        private String newrank_url;
        private int nobar;
        private int nofollowlive;
        private int noimvideo;
        private int[] notabs;
        private int novideo;
        private int noyueliao;
        private int openCustom;
        private Pay pay;
        /**
         * Declared as ArrayList rather than List, so setPrice_list accepts only an ArrayList.
         */
        private ArrayList<PayRebate> price_list;
        /**
         * rate is an int while tixian_rate is a String, so the two rates need different handling
         * when read.
         */
        private int rate;
        /**
         * The live and video Agora app ids are kept in separate fields, and each is stored as
         * given with no check that it is present.
         */
        private String rtc_live_agora_appid;
        private String rtc_video_agora_appid;
        private String tixian_rate;
        private String week_top1_url;
        private int xiaona;

        public MyAds getAds() {
            return ads;
        }

        public Adx getAdx() {
            return adx;
        }

        public List<BigSvgaFile> getBigcar() {
            return bigcar;
        }

        public List<BigSvgaFile> getBiggift() {
            return biggift;
        }

        public String getBoy_make_url() {
            return boy_make_url;
        }

        public int getCdlocation() {
            return cdlocation;
        }

        public int[] getCzpt() {
            return czpt;
        }

        public SenseMEEntity getFace_authentication() {
            return face_authentication;
        }

        public int getFirst_pay() {
            return first_pay;
        }

        public int getFocus_tabs() {
            return focus_tabs;
        }

        public String getGlobal_bg() {
            return global_bg;
        }

        public int getGreet_button() {
            return greet_button;
        }

        public int getIm_text_filter_limit() {
            return im_text_filter_limit;
        }

        public String getImtoken() {
            return imtoken;
        }

        public String getInvite_tips() {
            return invite_tips;
        }

        public String getInvite_url() {
            return invite_url;
        }

        public int getIs_live_soft_device() {
            return is_live_soft_device;
        }

        public List<LiveTab> getLive_tabs() {
            return live_tabs;
        }

        public String getMake_url() {
            return make_url;
        }

        public MyIcons getMyicon() {
            return myicon;
        }

        public List<String> getNew_icon() {
            return new_icon;
        }

        public String getNewrank_url() {
            return newrank_url;
        }

        public int getNobar() {
            return nobar;
        }

        public int getNofollowlive() {
            return nofollowlive;
        }

        public int getNoimvideo() {
            return noimvideo;
        }

        public int[] getNotabs() {
            return notabs;
        }

        public int getNovideo() {
            return novideo;
        }

        public int getNoyueliao() {
            return noyueliao;
        }

        public int getOpenCustom() {
            return openCustom;
        }

        public Pay getPay() {
            return pay;
        }

        public ArrayList<PayRebate> getPrice_list() {
            return price_list;
        }

        public int getRate() {
            return rate;
        }

        public String getRtc_live_agora_appid() {
            return rtc_live_agora_appid;
        }

        public String getRtc_video_agora_appid() {
            return rtc_video_agora_appid;
        }

        public String getTixian_rate() {
            return tixian_rate;
        }

        public String getWeek_top1_url() {
            return week_top1_url;
        }

        public int getXiaona() {
            return xiaona;
        }

        public void setAds(MyAds ads) {
            this.ads = ads;
        }

        public void setAdx(Adx adx) {
            this.adx = adx;
        }

        public void setBigcar(List<BigSvgaFile> bigcar) {
            this.bigcar = bigcar;
        }

        public void setBiggift(List<BigSvgaFile> biggift) {
            this.biggift = biggift;
        }

        public void setBoy_make_url(String boy_make_url) {
            this.boy_make_url = boy_make_url;
        }

        public void setCdlocation(int cdlocation) {
            this.cdlocation = cdlocation;
        }

        public void setCzpt(int[] czpt) {
            this.czpt = czpt;
        }

        public void setFace_authentication(SenseMEEntity face_authentication) {
            this.face_authentication = face_authentication;
        }

        public void setFirst_pay(int first_pay) {
            this.first_pay = first_pay;
        }

        public void setFocus_tabs(int focus_tabs) {
            this.focus_tabs = focus_tabs;
        }

        public void setGlobal_bg(String global_bg) {
            this.global_bg = global_bg;
        }

        public void setGreet_button(int greet_button) {
            this.greet_button = greet_button;
        }

        public void setIm_text_filter_limit(int im_text_filter_limit) {
            this.im_text_filter_limit = im_text_filter_limit;
        }

        public void setImtoken(String imtoken) {
            this.imtoken = imtoken;
        }

        public void setInvite_tips(String invite_tips) {
            this.invite_tips = invite_tips;
        }

        public void setInvite_url(String invite_url) {
            this.invite_url = invite_url;
        }

        public void setIs_live_soft_device(int is_live_soft_device) {
            this.is_live_soft_device = is_live_soft_device;
        }

        public void setLive_tabs(List<LiveTab> live_tabs) {
            this.live_tabs = live_tabs;
        }

        public void setMake_url(String make_url) {
            this.make_url = make_url;
        }

        public void setMyicon(MyIcons myicon) {
            this.myicon = myicon;
        }

        public void setNew_icon(List<String> new_icon) {
            this.new_icon = new_icon;
        }

        public void setNewrank_url(String newrank_url) {
            this.newrank_url = newrank_url;
        }

        public void setNobar(int nobar) {
            this.nobar = nobar;
        }

        public void setNofollowlive(int nofollowlive) {
            this.nofollowlive = nofollowlive;
        }

        public void setNoimvideo(int noimvideo) {
            this.noimvideo = noimvideo;
        }

        public void setNotabs(int[] notabs) {
            this.notabs = notabs;
        }

        public void setNovideo(int novideo) {
            this.novideo = novideo;
        }

        public void setNoyueliao(int noyueliao) {
            this.noyueliao = noyueliao;
        }

        public void setOpenCustom(int openCustom) {
            this.openCustom = openCustom;
        }

        public void setPay(Pay pay) {
            this.pay = pay;
        }

        public void setPrice_list(ArrayList<PayRebate> price_list) {
            this.price_list = price_list;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }

        public void setRtc_live_agora_appid(String rtc_live_agora_appid) {
            this.rtc_live_agora_appid = rtc_live_agora_appid;
        }

        public void setRtc_video_agora_appid(String rtc_video_agora_appid) {
            this.rtc_video_agora_appid = rtc_video_agora_appid;
        }

        public void setTixian_rate(String tixian_rate) {
            this.tixian_rate = tixian_rate;
        }

        public void setWeek_top1_url(String week_top1_url) {
            this.week_top1_url = week_top1_url;
        }

        public void setXiaona(int xiaona) {
            this.xiaona = xiaona;
        }
    }

    /**
     * Pay wraps a single int array under the name andorid. getAndorid returns that stored array
     * itself, which is null until setAndorid is called.
     */
    public class Pay {
        private int[] andorid;

        public int[] getAndorid() {
            return andorid;
        }

        public void setAndorid(int[] andorid) {
            this.andorid = andorid;
        }
    }

    /**
     * Adx holds an img string plus uri_type and uri_param. All three are Strings kept as given for
     * the code that interprets them.
     */
    public class Adx {
        private String img;
        private String uri_param;
        private String uri_type;

        public String getImg() {
            return img;
        }

        public String getUri_param() {
            return uri_param;
        }

        public String getUri_type() {
            return uri_type;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setUri_param(String uri_param) {
            this.uri_param = uri_param;
        }

        public void setUri_type(String uri_type) {
            this.uri_type = uri_type;
        }
    }

    /**
     * BigSvgaFile implements Serializable, but as an inner class, serializing an instance also
     * writes its hidden reference to the enclosing InitCfgResponse.
     */
    public class BigSvgaFile implements Serializable {
        /**
         * downloadFileLength, downloadFileName and downloadFilePath take no part in equals or
         * hashCode, so two entries that differ only in these fields compare equal.
         */
        private int downloadFileLength;
        private String downloadFileName;
        private String downloadFilePath;
        private String giftid;
        private String url;
        /**
         * In equals, a version of 0 on the argument makes the comparison fail, so an unset version
         * never matches another object.
         */
        private int version;

        /**
         * Two entries are equal when they have the same version and the same giftid text. Only the
         * argument's fields are screened, so an argument with a null giftid or version 0 equals
         * nothing but itself. For example, two separate objects that both have giftid "7" and
         * version 0 are not equal.
         */
        @Override
        public boolean equals(Object obj) {
            // The identity check runs first, so an object equals itself even when its giftid is
            // null or its version is 0.
            if (this == obj) return true;
            // instanceof is false for null, so equals(null) returns false here.
            if (!(obj instanceof BigSvgaFile)) return false;
            BigSvgaFile cobj = (BigSvgaFile) obj;
            // This check keeps the getGiftid().equals call below from running on a null giftid.
            // This object's own giftid may still be null, and then String.equals(null) gives
            // false.
            if (cobj.getGiftid() == null || cobj.getVersion() == 0)
                return false;
            return cobj.getVersion() == getVersion()
                    && cobj.getGiftid().equals(getGiftid())
                    ;
        }

        public int getDownloadFileLength() {
            return downloadFileLength;
        }

        public String getDownloadFileName() {
            return downloadFileName;
        }

        public String getDownloadFilePath() {
            return downloadFilePath;
        }

        public String getGiftid() {
            return giftid;
        }

        public String getUrl() {
            return url;
        }

        public int getVersion() {
            return version;
        }

        /**
         * The hash is built from the same giftid and version that equals compares, so equal
         * entries always get the same hash.
         */
        @Override
        public int hashCode() {
            // giftid is parsed as an int and multiplied by 123, then version times 12 is added.
            // For example, giftid "5" with version 2 gives 615 + 24 = 639, and a null giftid
            // counts as -1, so version 2 gives -123 + 24 = -99. A giftid that is not a decimal
            // integer makes Integer.valueOf throw NumberFormatException, for instance when the
            // entry is put into a HashSet, and a large id wraps around in int arithmetic.
            return ((getGiftid() == null ? -1 : Integer.valueOf(getGiftid())) * 123)
                    + version * 12
                    ;
        }

        public void setDownloadFileLength(int downloadFileLength) {
            this.downloadFileLength = downloadFileLength;
        }

        public void setDownloadFileName(String downloadFileName) {
            this.downloadFileName = downloadFileName;
        }

        public void setDownloadFilePath(String downloadFilePath) {
            this.downloadFilePath = downloadFilePath;
        }

        /**
         * setGiftId and setGiftid both write the same giftid field, so code or tools that call
         * setters by name can use either spelling.
         */
        public void setGiftId(String giftid) {
            this.giftid = giftid;
        }

        public void setGiftid(String giftid) {
            this.giftid = giftid;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVersion(int version) {
            this.version = version;
        }
    }

    /**
     * LiveTab holds one tab as a String id and a name. The id stays text even when it looks
     * numeric, so compare ids with equals.
     */
    public class LiveTab {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
