// Stand-in for InfiniteIndicator's page click listener (cn.lightsky.infiniteindicator.page.
// OnPageClickListener, named c.a_2 in the calling code): a(int, page) = onPageClick.
package cn.lightsky.infiniteindicator.c;

public interface a_2 {

    void a(int position, b_2 page);
}
