/*
 * Holds one Data page of JoinRecordDataList rows plus an isjump string, with Data implementing
 * PageEntity so paging code can read and write its list and total count. The list and the count
 * are plain fields with no link between them. Every JoinRecordDataList getter routes its String
 * field through StringUtils.orEmpty, while getIsjump, getList and getData return their fields as
 * stored.
 */
package com.telmevia.dn.android.newEntity;

import com.ixlario.base.utils.StringUtils;

import java.util.List;

public class UserInfoListEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Implements PageEntity over JoinRecordDataList; list, totalCount and isjump are only stored
     * and returned, with no checks and no copying.
     */
    public static class Data implements PageEntity<JoinRecordDataList> {

        private String isjump;
        private List<JoinRecordDataList> list;
        /**
         * Primitive, so it reads 0 until setTotalCount runs, even if a list has already been set.
         */
        private int totalCount;

        public String getIsjump() {
            // Returned as stored, so it is null when the field was never set.
            return isjump;
        }

        public void setIsjump(String isjump) {
            this.isjump = isjump;
        }

        @Override
        public List<JoinRecordDataList> getList() {
            // Returns the stored reference, which may be null and whose size need not match
            // getTotalCount.
            return list;
        }

        @Override
        public void setList(List<JoinRecordDataList> list) {
            this.list = list;
        }

        @Override
        public int getTotalCount() {
            return totalCount;
        }

        /**
         * Stores the given total count, independent of the current list size.
         */
        @Override
        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

    }

    /**
     * One row of the page; every field is a String, including num and number_id, and each getter
     * passes its field through StringUtils.orEmpty.
     */
    public static class JoinRecordDataList {

        private String uid;
        private String img;
        private String num;
        private String ip;
        private String drawuser;
        private String number_id;
        private String province;
        private String city;
        private String add_time;

        public String getAdd_time() {
            return StringUtils.orEmpty(add_time);
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getCity() {
            return StringUtils.orEmpty(city);
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDrawuser() {
            return StringUtils.orEmpty(drawuser);
        }

        public void setDrawuser(String drawuser) {
            this.drawuser = drawuser;
        }

        public String getImg() {
            return StringUtils.orEmpty(img);
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getIp() {
            return StringUtils.orEmpty(ip);
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getNum() {
            return StringUtils.orEmpty(num);
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getNumber_id() {
            return StringUtils.orEmpty(number_id);
        }

        public void setNumber_id(String number_id) {
            this.number_id = number_id;
        }

        public String getProvince() {
            return StringUtils.orEmpty(province);
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getUid() {
            return StringUtils.orEmpty(uid);
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
