/*
 * Shows one community post, passed in the "community" intent extra, together with its comments.
 * showCommunity fills in the author, avatar, time, counts and HTML content, turning known emoji
 * codes into img tags that imageGetter resolves to drawables, and lays out thumbnails that open a
 * full preview. initViews then asks CommunityPresenter to load the post, and the comments arrive
 * through showComments. Tapping a comment opens the reply screen, and returning from any screen
 * started here makes the presenter load again.
 */
package com.td.ispirit2017.old.controller.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.bumptech.glide.Glide;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseWaterMarkActivity;
import com.td.ispirit2017.model.entity.Community;
import com.td.ispirit2017.model.entity.ImgInfo;
import com.td.ispirit2017.module.coummunity.NewCommunityActivity;
import com.td.ispirit2017.module.previewimage.PreViewImageActivity;
import com.td.ispirit2017.old.presenter.CommunityPresenter;
import com.td.ispirit2017.old.controller.adapter.CommunityDetailsAdapter;
import com.td.ispirit2017.old.controller.adapter.MyGridAdapter;
import com.td.ispirit2017.old.widgets.MyListView;
import com.td.ispirit2017.old.widgets.NoScrollGridView;
import com.td.ispirit2017.util.EmojiLookup;

import java.util.ArrayList;
import java.util.List;

public class CommunityDetailsActivity extends BaseWaterMarkActivity {
  @BindView(R.id.community_details_name)
  TextView name;

  @BindView(R.id.community_details_avator)
  ImageView avator;

  @BindView(R.id.community_details_gridView)
  NoScrollGridView gridView;

  @BindView(R.id.community_details_link_layout)
  LinearLayout link_layout;

  @BindView(R.id.community_details_content)
  TextView content;

  @BindView(R.id.community_details_created_at)
  TextView create_at;

  @BindView(R.id.community_details_lv_details)
  MyListView lv_details;

  @BindView(R.id.community_details_upvote_count)
  TextView upvote_count;

  @BindView(R.id.community_details_comment_count)
  TextView comment_count;

  Community community;

  CommunityPresenter presenter;

  /**
   * Thumbnail URLs of the post's images, in order; the grid and the preview both use this array,
   * so a tapped grid index is also the preview's start index.
   */
  String[] imageUrls;

  /**
   * Stays null until showComments runs; onItemClick reads it.
   */
  List<Community> comments = null;

  //显示表情
  private final Html.ImageGetter imageGetter = new Html.ImageGetter() {
    @Override
    public Drawable getDrawable(String source) {
      // The src values come from the emoji icon lists below. Each must be an integer resource id
      // written as a string; any other value yields no image.
      Drawable d;
      try {
        int id = Integer.parseInt(source);

        d = getResources().getDrawable(id);
      } catch (NumberFormatException | Resources.NotFoundException e) {
        return null;
      }

      //设置表情图片的显示大小
      //getIntrinsicHeight()–>得到原始图片的高度,相对应的有getIntrinsicWidth();
      d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

      return d;
    }
  };

  @Override
  public void initViews() {
    // showCommunity sets community, which the presenter call below needs, so it must run first.
    showCommunity();
    findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    presenter = new CommunityPresenter(this);
    presenter.loadCommunityInfo(community.getFid());

  }

  private void showCommunity() {
    community = (Community) getIntent().getSerializableExtra("community");
    String tempContent = community.getText();
    String createdAt = community.getCreated_at();
    String create_user = community.getUser_name();
    ArrayList<ImgInfo> imgInfo_list = community.getImgInfoList();
    imageUrls = new String[imgInfo_list.size()];
    for (int i = 0; i < imgInfo_list.size(); i++) {
      imageUrls[i] = imgInfo_list.get(i).getThumb();
    }
    Integer comment_count = community.getComments_count();

    Integer upvote_count = community.getUpvote_count();

    // Avatars of 10 characters or fewer are not loaded.
    if (community.getAvatar().length() > 10) {
      String avatar = "";
      // Everything from the last "&r=" on is cut, so "/a.php?u=1&r=77" becomes "/a.php?u=1". Paths
      // under /static get only the network_ip setting in front; others also get "&P=" and the
      // psession setting appended.
      if (community.getAvatar().lastIndexOf("&r=") == -1) {
        avatar = community.getAvatar();
      } else {
        avatar = community.getAvatar().substring(0, community.getAvatar().lastIndexOf("&r="));
      }
      if (avatar.startsWith("/static")) {
        avatar = getSetting("network_ip") + avatar;
      } else {
        avatar = getSetting("network_ip") + avatar + "&P=" + getSetting("psession");
      }

      Glide.with(this)
          .load(avatar)
          .centerCrop()
          .placeholder(R.mipmap.avatar0)
          .into(avator);
    }

    this.name.setText(create_user);

    // Lets links in the rendered HTML respond to taps.
    content.setMovementMethod(LinkMovementMethod.getInstance());

    //显示贴文内容的表情
    if (tempContent.contains("[")
        && tempContent.contains("]")
        && !(tempContent.contains("[]"))) {

      ArrayList<String> emojiNames = EmojiLookup.getEmojiNames();
      ArrayList<Integer> emojiIcons = EmojiLookup.getEmojiIcons();
      for (int i = 0; i < emojiNames.size(); i++) {
        if (tempContent.contains(emojiNames.get(i))) {
          tempContent = tempContent.replace(emojiNames.get(i),
              "<img src='" + emojiIcons.get(i) + "'/>");//通过上面匹配得到的字符来生成图片资源id
        }
      }
      if (tempContent.contains("[sina") && tempContent.contains("]")) {
        ArrayList<String> sinaEmojiNames = EmojiLookup.getSinaEmojiNames();
        ArrayList<Integer> sinaEmojiIcons = EmojiLookup.getSinaEmojiIcons();
        for (int i = 0; i < sinaEmojiNames.size(); i++) {
          if (tempContent.contains(sinaEmojiNames.get(i))) {
            tempContent = tempContent.replace(sinaEmojiNames.get(i),
                "<img src='" + sinaEmojiIcons.get(i) + "'/>");//通过上面匹配得到的字符来生成图片资源id
          }
        }
      }
      String content = "<html><body>" + tempContent + "</body></html>";
      this.content.setText(Html.fromHtml(content, imageGetter, null));
    } else {
      String content = "<html><body>" + tempContent + "</body></html>";
      this.content.setText(Html.fromHtml(content));
    }

    this.create_at.setText(createdAt);
    // Counts are shown in parentheses, e.g. 5 comments appear as "(5)".
    this.comment_count.setText("(" + comment_count + ")");
    this.upvote_count.setText("(" + upvote_count + ")");
    // link_layout is hidden in both branches; only the grid's visibility depends on the post
    // having images.
    if (imageUrls != null && imageUrls.length > 0) {
      gridView.setVisibility(View.VISIBLE);
      gridView.setAdapter(new MyGridAdapter(imageUrls, CommunityDetailsActivity.this));
      link_layout.setVisibility(View.GONE);
      gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view,
                                int i, long l) {
          openImagePreview(i, imageUrls);
        }
      });
    } else {
      link_layout.setVisibility(View.GONE);
      gridView.setVisibility(View.GONE);
    }
  }

  /**
   * comments is set only by showComments, and position indexes that list. The reply screen gets the
   * post's fid, the author uid and the comment's q_id.
   */
  @OnItemClick(R.id.community_details_lv_details)
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Intent intent = new Intent(CommunityDetailsActivity.this, NewCommunityActivity.class);
    intent.putExtra("action", "reply");
    intent.putExtra("fid", comments.get(position).getFid());
    intent.putExtra("toid", comments.get(position).getUid());
    intent.putExtra("cid", comments.get(position).getQ_id());
    startActivityForResult(intent, 100);
  }

  /**
   * Reloads the post on every return, whatever the result code, so a new reply shows up.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    presenter.loadCommunityInfo(community.getFid());
  }

  /**
   * position is the tapped grid index; the preview gets it with the whole URL array.
   */
  private void openImagePreview(int position, String[] imageUrls) {
    if (imageUrls == null) {
      return;
    }
    Intent intent = new Intent(this, PreViewImageActivity.class);
    intent.putExtra("position", position);
    intent.putExtra("urls", imageUrls);
    startActivity(intent);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_community_details;
  }

  /**
   * Called with the comment list; stores it for onItemClick and hides the list view when it is
   * empty.
   */
  public void showComments(List<Community> comments) {
    this.comments = comments;
    if (comments.size() != 0) {
      lv_details.setVisibility(View.VISIBLE);
      CommunityDetailsAdapter communityList2Adapter = new CommunityDetailsAdapter(this, comments);
      lv_details.setAdapter(communityList2Adapter);
    } else {
      lv_details.setVisibility(View.GONE);
    }
  }
}
