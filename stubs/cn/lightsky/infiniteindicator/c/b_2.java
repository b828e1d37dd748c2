// Stand-in for InfiniteIndicator's page (cn.lightsky.infiniteindicator.page.Page, named c.b_2 in
// the calling code): the page's data, the image source handed to the loader, and its click
// listener.
package cn.lightsky.infiniteindicator.c;

public class b_2 {

    public String data;
    public Object res;
    public a_2 onPageClickListener;

    public b_2(String data, Object res, a_2 listener) {
        this.data = data;
        this.res = res;
        this.onPageClickListener = listener;
    }
}
