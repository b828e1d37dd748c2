/*
 * SAX handler that builds a province, city and district tree from an area XML document.
 * startElement creates the current object for a province, city or area tag, and endElement adds
 * the finished object to its parent, so the document must nest area inside city inside province.
 * Names come from each element's first attribute and codes from its second; other tags and all
 * text content are ignored. After parsing, getProvinces returns the collected list.
 */
package com.telmevia.dn.android.utils;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import com.telmevia.dn.android.address.CityModel;
import com.telmevia.dn.android.address.DistrictModel;
import com.telmevia.dn.android.address.ProvinceModel;

public class AreaXmlHandler extends DefaultHandler {
    /**
     * 存储所有的解析对象
     */
    private List<ProvinceModel> provinces = new ArrayList<>();

    /**
     * Current node at each level, replaced on every matching start tag, so an end tag always
     * attaches the most recently started node of that level.
     */
    ProvinceModel currentProvince = new ProvinceModel();
    CityModel currentCity = new CityModel();
    DistrictModel currentArea = new DistrictModel();

    public List<ProvinceModel> getProvinces() {
        return provinces;
    }

    /**
     * 用来标识解析开始
     */
    @Override
    public void startDocument() throws SAXException {
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // 当遇到开始标记的时候，调用这个方法
        if (qName.equals("province")) {
            currentProvince = new ProvinceModel();
            // Attributes are read by position, not by name: index 0 is the name and index 1 the
            // code, or the zipcode for an area.
            currentProvince.setName(attributes.getValue(0));
            currentProvince.setCode(attributes.getValue(1));
            currentProvince.setCityList(new ArrayList<CityModel>());
        } else if (qName.equals("city")) {
            currentCity = new CityModel();
            currentCity.setName(attributes.getValue(0));
            currentCity.setCode(attributes.getValue(1));
            currentCity.setDistrictList(new ArrayList<DistrictModel>());
        } else if (qName.equals("area")) {
            currentArea = new DistrictModel();
            currentArea.setName(attributes.getValue(0));
            currentArea.setZipcode(attributes.getValue(1));
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // 添加到列表中
        if (qName.equals("area")) {
            // Nodes are attached on their end tag, after all their children have been added; a
            // city is added to its province only once its last area has closed.
            currentCity.getDistrictList().add(currentArea);
        } else if (qName.equals("city")) {
            currentProvince.getCityList().add(currentCity);
        } else if (qName.equals("province")) {
            provinces.add(currentProvince);
        }
    }
}
