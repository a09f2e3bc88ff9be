/*
 * Carries a server list of Industry entries, each of which can be shown and toggled through
 * ChoiceAdapter's ChoiceItem contract. The contract is met by three mappings: getKey turns
 * trade_id into text, getValue returns name, and isSelect and setSelect read and write the
 * isSelect flag. The fields id, query and onClick travel alongside but take no part in that
 * contract.
 */
package com.beltetix.quyouchat.bean.http.my;

import com.beltetix.quyouchat.my.adapter.ChoiceAdapter;
import com.mt.http.net.HttpBaseResponse;

import java.util.List;

public class IndustryResponse extends HttpBaseResponse {
    private List<Industry> data;

    public List<Industry> getData() {
        return data;
    }

    public void setData(List<Industry> data) {
        this.data = data;
    }

    public class Industry implements ChoiceAdapter.ChoiceItem {
        private int id;
        /**
         * Starts false and is the only field that setSelect writes, so the selection state lives
         * here and not in the adapter.
         */
        private boolean isSelect;
        private String name;
        private boolean onClick;
        private String query;
        private int trade_id;

        public int getId() {
            return id;
        }

        @Override
        public String getKey() {
            // The key comes from trade_id, not id. Concatenating with an empty string turns 12
            // into "12", and an unset trade_id gives "0".
            return trade_id + "";
        }

        public String getName() {
            return name;
        }

        public String getQuery() {
            return query;
        }

        public int getTrade_id() {
            return trade_id;
        }

        @Override
        public String getValue() {
            return name;
        }

        public boolean isOnClick() {
            return onClick;
        }

        @Override
        public boolean isSelect() {
            return isSelect;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOnClick(boolean onClick) {
            this.onClick = onClick;
        }

        public void setQuery(String query) {
            this.query = query;
        }

        @Override
        public void setSelect(boolean select) {
            isSelect = select;
        }

        public void setTrade_id(int trade_id) {
            this.trade_id = trade_id;
        }
    }
}
