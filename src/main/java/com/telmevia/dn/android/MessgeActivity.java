/*
 * Paged list of system messages built on XListViewActivity. Page requests from the base class go
 * through requestPage to the presenter. showMessages either appends each reply or, when the reply
 * is empty, calls refresh. MessageAdapter fills each row through MessageHolder and routes a tap to
 * a destination chosen from the message's fields.
 */
package com.telmevia.dn.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.shebao.dingdang.R;
import com.ixlario.base.utils.StringUtils;
import com.ixlario.base.views.adapter.HolderAdapter;
import com.telmevia.dn.android.presenter.MessagePresenter;
import com.telmevia.dn.android.view2.MessageView;
import com.telmevia.dn.android.newEntity.MessageEntity;
import com.telmevia.dn.android.newEntity.PageEntity;
import com.telmevia.dn.android.utils.HeaderBar;
import com.telmevia.dn.android.utils.IntentRouter;

import java.util.ArrayList;
import java.util.List;

public class MessgeActivity extends XListViewActivity<PageEntity<MessageEntity.Data>, MessageView, MessagePresenter> implements MessageView {
    // 数据适配器
    private MessageAdapter adapter2;

    /**
     * True until the first reply reaches showMessages; every page request made before then passes
     * true to the presenter.
     */
    private boolean isFirstLoad = true;

    @Override
    protected MessagePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        new HeaderBar(2, this).setTitle("系统消息");
        loadCurrentPage();
    }

    @Override
    protected HolderAdapter createAdapter() {
        adapter2 = new MessageAdapter(new ArrayList<MessageEntity.Data>());
        return adapter2;
    }

    @Override
    protected void requestPage(int pageNum, int pageSize) {
        // pageSize is not forwarded; the presenter receives only the page number and the
        // first-load flag.
        presenter.loadMessages(pageNum, isFirstLoad);
    }

    @Override
    protected View createHeaderView() {
        // Returning null gives this list no header.
        return null;
    }

    protected MessagePresenter newPresenter() {
        return new MessagePresenter(activity);
    }

    @Override
    public void showMessages(MessageEntity messageEntity) {
        isFirstLoad = false;
        // A null or zero-length list is not appended; refresh() is called instead.
        if (messageEntity.getData() != null && messageEntity.getData().size() != 0) {
            appendPage(messageEntity);
        }else {
            refresh();
        }
    }

    class MessageAdapter extends HolderAdapter<MessageEntity.Data, MessageHolder> {
        public MessageAdapter(List<MessageEntity.Data> data) {
            super(MessgeActivity.this, R.layout.item_message, data);
        }

        @Override
        public MessageHolder createHolder(View view) {
            return new MessageHolder(view);
        }


        @Override
        public void bindItem(MessageHolder holder, final MessageEntity.Data item, View view, int position) {
            holder.tvTime.setText(item.getCreate_time());
            holder.tvTitle.setText(item.getMessage_title());
            holder.tvContent.setText(item.getMessage_excerpt());

            // The listener is set on every bind, so a tap always uses the item most recently bound
            // to this row view.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run in order, and a non-empty jump URL wins over any message type:
                    // type "2" with a jump URL still goes to IntentRouter. Without one, type "2"
                    // opens the feedback reply and "3" opens online consultation. Otherwise a
                    // non-empty message URL opens in the web view, and with none of these the tap
                    // does nothing.
                    if(!StringUtils.isEmpty(item.getJump_url())){
                        IntentRouter.routeByKeyword(activity, 4, item.getMessage_url(),item.getJump_url(),"");
                    }else if("2".equals(item.getUser_message_type())){
                        Intent intent = new Intent(activity, ConsultationBackActivity.class);
                        intent.putExtra("id", item.getShebao_feedback_id());
                        startActivity(intent);
                    }else if ("3".equals(item.getUser_message_type())){
                        startActivity(new Intent(activity, OnlineConsultingActivity.class));
                    }else if (!StringUtils.isEmpty(item.getMessage_url())){
                        Intent intent = new Intent(activity, SysWebActivity.class);
                        intent.putExtra("url", item.getMessage_url());
                        intent.putExtra("isRegister", true);
                        startActivity(intent);
                    }
                }
            });
        }

        @Override
        public  void initHolder(MessageHolder holder, View view){
        }
    }

    class MessageHolder {
        @Bind(R.id.tv_messagetime)
        TextView tvTime;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_content)
        TextView tvContent;

        /**
         * ButterKnife.bind fills the three fields from the row view.
         */
        public MessageHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
