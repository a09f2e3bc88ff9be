/*
 * Holds one page of sweet-circle posts. SweetCircleListData carries the SweetCircleDynamic list
 * plus the page number, a last-page marker, several 0/1 display flags, a realtime status code and
 * a price message. Values are only stored and returned, so the codes noted beside each field are
 * read and acted on by callers, not here.
 */
package com.beltetix.quyouchat.bean.http;

import com.beltetix.quyouchat.bean.sweetcircle.SweetCircleDynamic;
import com.mt.http.net.HttpBaseResponse;

import java.util.List;

/**
 * 甜心圈列表响应
 */

public class SweetCircleListResponse extends HttpBaseResponse {

    private SweetCircleListData data;

    public SweetCircleListData getData() {
        return data;
    }

    public void setData(SweetCircleListData data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without a response instance. Every unset int reads 0,
     * which for the display flags means the same as the documented value 0.
     */
    public static class SweetCircleListData {
        private int more_flg;//是否显示查看更多动态入口 0：屏蔽 1：显示
        private int chat_flg;//是否显示对我的点亮及评论 0：屏蔽 1：显示
        private int pnum;//第几页
        private int realtime_status;//私聊权限及实时状态 1：通话中 2：勿扰 3：闲置 4：听筒 5：飞行 6：单独tips
        /**
         * Stored as an int rather than a boolean, so paging code tests it numerically. Like pnum,
         * it is taken as given.
         */
        private int islast;//是否最后一页
        private int greet_flg;//打招呼按钮展示 0：不展示 1：展示
        private String video_price_msg;//音视频通话价格设置
        /**
         * The posts for this page. It is null when unset and is returned as the same list object
         * that was set.
         */
        private List<SweetCircleDynamic> list;

        public int getChat_flg() {
            return chat_flg;
        }

        public int getGreet_flg() {
            return greet_flg;
        }

        public int getIslast() {
            return islast;
        }

        public List<SweetCircleDynamic> getList() {
            return list;
        }

        public int getMore_flg() {
            return more_flg;
        }

        public int getPnum() {
            return pnum;
        }

        public int getRealtime_status() {
            return realtime_status;
        }

        public String getVideo_price_msg() {
            return video_price_msg;
        }

        public void setChat_flg(int chat_flg) {
            this.chat_flg = chat_flg;
        }

        public void setGreet_flg(int greet_flg) {
            this.greet_flg = greet_flg;
        }

        public void setIslast(int islast) {
            this.islast = islast;
        }

        public void setList(List<SweetCircleDynamic> list) {
            this.list = list;
        }

        public void setMore_flg(int more_flg) {
            this.more_flg = more_flg;
        }

        public void setPnum(int pnum) {
            this.pnum = pnum;
        }

        public void setRealtime_status(int realtime_status) {
            this.realtime_status = realtime_status;
        }

        public void setVideo_price_msg(String video_price_msg) {
            this.video_price_msg = video_price_msg;
        }
    }

}
