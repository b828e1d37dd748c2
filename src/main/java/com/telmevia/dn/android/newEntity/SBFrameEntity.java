/*
 * Holds a form description: a name, a status and a city id, one Entrys group of input Parameters,
 * and a list of PageConfig items. Parameters carry text attributes such as hint, reg, label, value
 * and type, all read through StringUtils.nullToEmpty. PageConfig is the only nested type declared
 * Serializable, and page_config is typed as ArrayList, which is itself Serializable, so that list
 * and its items can be passed where serialization is required. Setters store values unchanged, and
 * nothing here interprets reg or type.
 */
package com.telmevia.dn.android.newEntity;

import com.ixlario.base.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SBFrameEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private String name;
        private Entrys entrys;
        private String status;
        private String city_id;
        /**
         * Declared as ArrayList rather than List; changing the declared type would change the
         * getter's return type, so callers typed to ArrayList would need updating.
         */
        private ArrayList<PageConfig> page_config;

        public ArrayList<PageConfig> getPage_config() {
            return page_config;
        }

        public void setPage_config(ArrayList<PageConfig> page_config) {
            this.page_config = page_config;
        }

        public String getName() {
            return StringUtils.nullToEmpty(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCity_id() {
            return StringUtils.nullToEmpty(city_id);
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public String getStatus() {
            return StringUtils.nullToEmpty(status);
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public Entrys getEntrys() {
            return entrys;
        }

        public void setEntrys(Entrys entrys) {
            this.entrys = entrys;
        }
    }

    /**
     * A single group of parameters with a label and an idx; getEntrys returns null when no group
     * was set.
     */
    public static class Entrys {
        private String idx;
        private String label;
        private List<Parameters> parameters;

        public String getLabel() {
            return StringUtils.nullToEmpty(label);
        }

        public void setLabel(String label) {
            this.label = label;
        }

        /**
         * Returns idx as stored, without nullToEmpty, unlike Parameters.getIdx, so this getter can
         * yield null.
         */
        public String getIdx() {
            return idx;
        }

        public void setIdx(String idx) {
            this.idx = idx;
        }

        /**
         * Returns the stored list object itself; changes made through this reference are seen by
         * this Entrys.
         */
        public List<Parameters> getParameters() {
            return parameters;
        }

        public void setParameters(List<Parameters> parameters) {
            this.parameters = parameters;
        }
    }

    public static class Parameters {

        private String idx;
        private String hint;
        /**
         * reg is stored and returned as text; this class does not compile or apply it as a
         * pattern.
         */
        private String reg;
        private String name;
        private String label;
        private String value;
        private String type;

        public String getReg() {
            return StringUtils.nullToEmpty(reg);
        }

        public void setReg(String reg) {
            this.reg = reg;
        }

        public String getHint() {
            return StringUtils.nullToEmpty(hint);
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

        public String getName() {
            return StringUtils.nullToEmpty(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLabel() {
            return StringUtils.nullToEmpty(label);
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getIdx() {
            return StringUtils.nullToEmpty(idx);
        }

        public void setIdx(String idx) {
            this.idx = idx;
        }

        public String getType() {
            return StringUtils.nullToEmpty(type);
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getValue() {
            return StringUtils.nullToEmpty(value);
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Implements Serializable and holds only String fields, so all of its state serializes with
     * it; any new field must also be serializable to keep that true.
     */
    public static class PageConfig implements Serializable {
        private String title;
        private String summary;
        private String type;
        private String value;

        public String getTitle() {
            return StringUtils.nullToEmpty(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSummary() {
            return StringUtils.nullToEmpty(summary);
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getType() {
            return StringUtils.nullToEmpty(type);
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getValue() {
            return StringUtils.nullToEmpty(value);
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
