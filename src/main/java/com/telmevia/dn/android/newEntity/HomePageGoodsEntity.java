/*
 * Pages goods records as a list of Data items plus a total count, exposed through
 * getDatas/setDatas and through the PageEntity accessors getList/setList. Both pairs read and
 * write the same datas field, so a value set through one is seen through the other. The total
 * count is a separately stored int, not derived from the list, so it can differ from datas.size().
 */
package com.telmevia.dn.android.newEntity;

import com.ixlario.base.utils.StringUtils;

import java.util.List;

public class HomePageGoodsEntity extends BaseEntity implements PageEntity<HomePageGoodsEntity.Data> {
    /**
     * Defaults to 0 until setTotalCount runs. Nothing here keeps it in step with datas.
     */
    private int totalCount;
    /**
     * Single backing list for both accessor pairs. It is null until one of the two setters runs,
     * and neither getter guards against that.
     */
    private List<Data> datas;

    public List<Data> getDatas() {
        return datas;
    }

    public void setDatas(List<Data> datas) {
        this.datas = datas;
    }

    @Override
    public List<Data> getList() {
        return datas;
    }

    @Override
    public void setList(List<Data> list) {
        this.datas = list;
    }

    @Override
    public int getTotalCount() {
        return  totalCount;
    }

    @Override
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * One goods record. Every field is a String read through StringUtils.nullToEmpty, so any
     * numeric use needs parsing by the caller, and parsing an empty result would fail.
     */
    public static class Data {

        private String shenyurenshu;
        private String number_id;
        private String title;
        private String yunjiage;
        private String thumb;
        private String zongrenshu;
        private String speed;
        private String default_buy_num;

        public String getZongrenshu() {
            return StringUtils.nullToEmpty(zongrenshu);
        }

        public void setZongrenshu(String zongrenshu) {
            this.zongrenshu = zongrenshu;
        }

        public String getShenyurenshu() {
            return StringUtils.nullToEmpty(shenyurenshu);
        }

        public void setShenyurenshu(String shenyurenshu) {
            this.shenyurenshu = shenyurenshu;
        }

        public String getNumber_id() {
            return StringUtils.nullToEmpty(number_id);
        }

        public void setNumber_id(String number_id) {
            this.number_id = number_id;
        }

        public String getTitle() {
            return StringUtils.nullToEmpty(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getYunjiage() {
            return StringUtils.nullToEmpty(yunjiage);
        }

        public void setYunjiage(String yunjiage) {
            this.yunjiage = yunjiage;
        }

        public String getThumb() {
            return StringUtils.nullToEmpty(thumb);
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getSpeed() {
            return StringUtils.nullToEmpty(speed);
        }

        public void setSpeed(String speed) {
            this.speed = speed;
        }

        public String getDefault_buy_num() {
            return StringUtils.nullToEmpty(default_buy_num);
        }

        public void setDefault_buy_num(String default_buy_num) {
            this.default_buy_num = default_buy_num;
        }
    }
}
