/*
 * Shows one post, looked up by an id from the launching intent, with its paged replies in a single
 * RecyclerView. Users can like, share or delete the post, comment on it, and reply to or delete
 * their own comments. The post and each page of replies are fetched through RequestManager with
 * DataWrapper objects, and the results arrive at postHandler and replyHandler. These handlers
 * store the post and replies fields and refresh the adapter. The adapter derives every row
 * position from the post's content count. The page field is shared between loadReplies and
 * replyHandler: it is advanced before a request and stepped back when a later page comes back
 * empty or fails.
 */
package com.drarator.www.acegearneo.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.beans.Content;
import com.drarator.www.acegearneo.beans.DataWrapper;
import com.drarator.www.acegearneo.beans.DummiStringResponse;
import com.drarator.www.acegearneo.beans.Post;
import com.drarator.www.acegearneo.beans.Reply;
import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.drarator.www.acegearneo.request.MessageHandler;
import com.drarator.www.acegearneo.request.RequestManager;
import com.drarator.www.acegearneo.util.ShareHelper;
import com.drarator.www.acegearneo.util.TimeFormatter;
import com.drarator.www.acegearneo.views.CheckableImageView;
import com.drarator.www.acegearneo.views.InfiniteScrollListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostDetailActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * pageSize is sent as the "count" of every reply request. page is the zero-based page index
	 * last requested.
	 */
	int pageSize = 10;
	int page = 0;

	/**
	 * Read from the "postId" extra. A value of 0 means the extra was missing, and onCreate then
	 * wires up nothing.
	 */
	int postId;
	/**
	 * Stays null until postHandler receives data. The adapter, the like click and the refresh
	 * listener all check it before use.
	 */
	Post post;
	/**
	 * Null until the first reply page arrives. Page 0 replaces the list and later pages are
	 * appended to it.
	 */
	ArrayList<Reply> replies;
	InfiniteScrollListener.InfiniteScrollConfig loadMoreHelper;

	SwipeRefreshLayout refreshLayout;
	RecyclerView recyclerView;

	CheckableImageView likeButton;

	/**
	 * postData is reused for every loadPost call, while loadReplies swaps in a fresh replyData
	 * wrapper for each request.
	 */
	DataWrapper postData = new DataWrapper();
	DataWrapper replyData = new DataWrapper();

	/**
	 * Rebuilt on each post load and handed to PhotoShowActivity, so the viewer can page through
	 * every image of the post.
	 */
	ArrayList<String> imageUrls = new ArrayList<>();

	/**
	 * Receives the result of loadPost. It stores the post, updates the like state, collects image
	 * URLs and shows the delete button to the author.
	 */
	Handler postHandler = new MessageHandler(this){
		@Override
		protected void beforeHandle() {

		}

		@Override
		public void onOtherMessage(Message msg) {

		}

		@Override
		public void onDataMessage(Message msg) {
			super.onDataMessage(msg);
			post = (Post) postData.getData();
			// A notify is needed because both getItemCount and getItemViewType depend on the
			// post's contents.
			recyclerView.getAdapter().notifyDataSetChanged();

			likeButton.setChecked(post.isLike());
			// The list is cleared first so that loading the post again does not duplicate URLs.
			imageUrls.clear();
			for(Content content : post.getContents()){
				// Uses the same IMAGE/COVER test as getItemViewType, so this list matches the
				// image rows the adapter shows.
				if(content.getType().equals("IMAGE") || content.getType().equals("COVER")){
					if(content.getContent() != null) imageUrls.add(content.getContent());
				}
			}

			// The delete button is shown only when the post's author is the current user. Nothing
			// here hides it again.
			if(post.getUserId() == ApiClient.getUserId()){
				findViewById(R.id.imageDelete).setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onStatusMessage(Message msg) {
			super.onStatusMessage(msg);
			Toast.makeText(PostDetailActivity.this, "读取失败", Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Receives each page of replies requested by loadReplies. It is also the handler given to the
	 * infinite-scroll config.
	 */
	Handler replyHandler = new MessageHandler(this){
		@Override
		protected void beforeHandle() {
			// Stops the pull-to-refresh spinner started in onCreate or by a swipe.
			refreshLayout.setRefreshing(false);
		}

		@Override
		public void onOtherMessage(Message msg) {
			// message 0 asks for the next page of replies
			if(msg.what == 0) {
				loadReplies(postId, true);
			}
		}

		@Override
		public void onDataMessage(Message msg) {
			super.onDataMessage(msg);
			if(replyData.getData() == null) return;
			// Page 0 comes from a refresh or a fresh load and replaces the whole list. Higher
			// pages are load-more results and are appended.
			if(page == 0){
				replies = (ArrayList<Reply>) replyData.getData();
				recyclerView.getAdapter().notifyDataSetChanged();
				loadMoreHelper.setLoading(false);
			} else {
				ArrayList<Reply> collected = (ArrayList<Reply>) replyData.getData();
				if(collected.size() == 0){
					// An empty page undoes the increment made by loadReplies. Example: a request
					// for page 2 returns nothing, so page goes back to 1 and the next load-more
					// asks for page 2 again.
					page -- ;
				} else {
					// replies can still be null here if the first page never delivered data.
					if(replies == null) replies = new ArrayList<>();
					replies.addAll(collected);
					recyclerView.getAdapter().notifyDataSetChanged();
					loadMoreHelper.setLoading(false);
				}
			}
		}

		@Override
		public void onStatusMessage(Message msg) {
			super.onStatusMessage(msg);
			// Undoes a load-more increment on failure. A failed page 0 leaves page at 0.
			if(page > 0) page--;
			loadMoreHelper.setLoading(false);
			Toast.makeText(PostDetailActivity.this, "读取评论失败", Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_detail);

		postId = getIntent().getIntExtra("postId", 0);

		if(postId != 0){
			recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
			LinearLayoutManager layoutManager = new LinearLayoutManager(this);
			recyclerView.setLayoutManager(layoutManager);
			recyclerView.setAdapter(new DetailAdapter());

			refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshWrapper);
			refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					// The post is fetched again only if it never arrived. Replies always restart
					// from page 0.
					if(post == null) loadPost(postId);
					loadReplies(postId, false);
				}
			});
			// The spinner is shown for the first load and is cleared in replyHandler.beforeHandle.
			refreshLayout.setRefreshing(true);

			// The scroll config gets replyHandler and the layout manager, so its messages reach
			// replyHandler.onOtherMessage.
			loadMoreHelper = new InfiniteScrollListener.InfiniteScrollConfig();
			loadMoreHelper.setHandler(replyHandler);
			loadMoreHelper.setLayoutManager(layoutManager);
			recyclerView.addOnScrollListener(new InfiniteScrollListener(loadMoreHelper));

			loadPost(postId);
			loadReplies(postId, false);

			likeButton = (CheckableImageView) findViewById(R.id.imageLike);

			ImageView shareButton = (ImageView) findViewById(R.id.imageShare);
			shareButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ShareHelper.sharePost(post, PostDetailActivity.this);
				}
			});

		}

	}

	/**
	 * Sends postId as a string parameter and asks for a Post result. The response goes to
	 * postHandler.
	 */
	private void loadPost(int postId){
		HashMap<String, String> params = new HashMap<>();
		params.put("postId", postId+"");
		postData.setClazz(Post.class);
		postData.setParams(params);

		RequestManager.getInstance().createRequest(postData).setHandler(postHandler).execute();
	}

	/**
	 * loadMore true advances page, and false resets it to 0. Example: after two load-mores page is
	 * 2, so the request carries page=2 and count=10.
	 */
	private void loadReplies(int postId, boolean loadMore) {
		if(loadMore){
			page++;
		} else {
			page = 0;
		}
		HashMap<String, String> params = new HashMap<>();
		params.put("postId", postId+"");
		params.put("page", page+"");
		params.put("count", pageSize+"");
		// Each request gets a new wrapper marked as a list of Reply, and replyHandler reads the
		// result from this field.
		replyData = new DataWrapper();
		replyData.setClazz(Reply.class);
		replyData.setList(true);
		replyData.setParams(params);

		RequestManager.getInstance().createRequest(replyData).setHandler(replyHandler).execute();

	}

	/**
	 * Called after the button has already toggled, so checked is the new state. If the body is
	 * missing, unsuccessful or the call fails, the button is set back to !checked. Example: liking
	 * sets checked true, and a failure unchecks it again.
	 */
	private void updateLike(final boolean checked, int postId){
		if(checked){
			ApiClient.createService().likePost(postId+"")
					.enqueue(new Callback<DummiStringResponse>() {
						@Override
						public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {
							if(response.body() == null || !response.body().isSuccess()){
								likeButton.setChecked(!checked);
								Toast.makeText(PostDetailActivity.this, "失败，请重试", Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void onFailure(Call<DummiStringResponse> call, Throwable t) {
							likeButton.setChecked(!checked);
							Toast.makeText(PostDetailActivity.this, "失败，请重试", Toast.LENGTH_SHORT).show();
						}
					});
		} else {
			ApiClient.createService().unlikePost(postId+"")
					.enqueue(new Callback<DummiStringResponse>() {
						@Override
						public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {
							if(response.body() == null || !response.body().isSuccess()){
								likeButton.setChecked(!checked);
								Toast.makeText(PostDetailActivity.this, "失败，请重试", Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void onFailure(Call<DummiStringResponse> call, Throwable t) {
							likeButton.setChecked(!checked);
							Toast.makeText(PostDetailActivity.this, "失败，请重试", Toast.LENGTH_SHORT).show();
						}
					});
		}
	}

	/**
	 * On success it sets result code 301 for the calling activity and closes. Any other outcome
	 * only shows a toast.
	 */
	private void deletePost2(){
		ApiClient.createService().deletePost(postId+"")
				.enqueue(new Callback<DummiStringResponse>() {
					@Override
					public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {
						if(response.body() != null && response.body().isSuccess()){
							Toast.makeText(PostDetailActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
							setResult(301);
							finish();
						} else{
							Toast.makeText(PostDetailActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(Call<DummiStringResponse> call, Throwable t) {
						Toast.makeText(PostDetailActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * commentId 0 comments on the post itself, while reply rows pass the id of the comment being
	 * answered. Request code 0 is used.
	 */
	void openEditor(int postId, int commentId){
		Intent intent = new Intent(this, PostEditActivity.class);
		intent.putExtra("postId", postId);
		intent.putExtra("commentId", commentId);
		startActivityForResult(intent, 0);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any RESULT_OK, whatever the request code, reloads the replies from page 0.
		if(resultCode == RESULT_OK) loadReplies(postId, false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.imageBack:
				finish();
				break;
			case R.id.imageComment:
				openEditor(postId, 0);
				break;
			case R.id.imageLike:
				// Liking needs the post id from the loaded post, so the click is refused until the
				// post arrives.
				if(post == null){
					Toast.makeText(this, "载入中", Toast.LENGTH_SHORT).show();
					break;
				}
				CheckableImageView button = (CheckableImageView) v;
				// The button toggles before the request goes out so that updateLike can revert it
				// if the request fails.
				button.toggle();
				updateLike(button.isChecked(), post.getPostId());

				break;
			case R.id.imageDelete:
				deletePost2();
				break;
		}

	}


	/**
	 * Row layout when the post has n contents: the header is at 0, the contents at 1..n, the
	 * footer at n+1 and replies from n+2. Example: 3 contents and 5 replies give 10 rows, and
	 * position 7 is reply index 7-2-3=2.
	 */
	class DetailAdapter extends RecyclerView.Adapter {

		@Override
		public int getItemCount() {
			int count = 0;
			if(post != null){
				// The 2 accounts for the header and footer rows.
				count += 2 + post.getContents().size();
			}
			if(replies != null){
				count += replies.size();
			}
			return count;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return createHolder(parent, viewType);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bindItem((DetailHolder) holder, position);
		}

		public void bindItem(DetailHolder holder, int position){

			switch (getItemViewType(position)){
				case 0:
					holder.nameText.setText(post.getNickname());
					if(ShareHelper.isNotEmpty(post.getAvatar())){
						Picasso.with(PostDetailActivity.this).load(post.getAvatar()).fit().centerCrop().into(holder.iconImage);
					} else {
						Picasso.with(PostDetailActivity.this).load(R.drawable.ph_a).fit().centerCrop().into(holder.iconImage);
					}
					String timeAgo = TimeFormatter.timeAgo(post.getCreateAt());
					holder.timeText.setText(timeAgo);


					break;
				case 1:
					// position - 1 skips the header row.
					Content content = post.getContents().get(position - 1);
					WebView webView = (WebView) holder.itemView;
					// A hardware layer is used from KitKat on and a software layer below it.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
					} else {
						webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
					}

					webView.setVerticalScrollBarEnabled(false);
					String mimeType = "text/html";
					String encoding = "UTF-8";
					String html = content.getContent();

					StringBuilder css = new StringBuilder("<HTML><HEAD><LINK href=\"quill.css\" type=\"text/css\" rel=\"stylesheet\"/></HEAD><body>");
					css.append(html);
					css.append("</body></HTML>");
					Log.d("html", css.toString());
					webView.loadDataWithBaseURL("file:///android_asset/", css.toString(), mimeType, encoding, null);

					break;
				case 2:
					Content content1 = post.getContents().get(position - 1);
					ImageView imageView = (ImageView) holder.itemView;
					// Width is the screen width minus the 13dp padding on both sides set in
					// createHolder. A height of 0 lets Picasso keep the aspect ratio. Example: a
					// 1080px screen and a 39px margin give 1002px.
					int margin = ShareHelper.dpToPx(13, PostDetailActivity.this);


					try{
						Picasso.with(PostDetailActivity.this).load(content1.getContent())
								.resize(ShareHelper
										.getScreenWidth() - margin * 2, 0)
								.into(imageView);

						// The tag holds the URL so the click opens the viewer at this image within
						// imageUrls.
						imageView.setTag(content1.getContent());

						imageView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(PostDetailActivity.this, PhotoShowActivity.class);
								intent.putExtra("urls", imageUrls);
								intent.putExtra("currentUrl", (String) v.getTag());
								startActivity(intent);
							}
						});

					} catch (IllegalArgumentException e){
						// unusable image path: leave the view empty
					}
					break;

				// The footer row has nothing to bind.
				case 3:

					break;

				case 4:
					Reply reply;
					// Without a post there are no header, content or footer rows, so replies start
					// at position 0.
					if(post == null){
						reply = replies.get(position);
					} else {
						reply = replies.get(position - 2 - post.getContents().size());
					}

					if(holder.floorText != null){
						Log.d("floor", reply.getFloor() + ":" + position);
						holder.floorText.setText(reply.getFloor()+"楼");
					} else {
						Log.d("floor", "fail");
					}

					if(ShareHelper.isNotEmpty(reply.getAvatar())){
						Picasso.with(PostDetailActivity.this).load(reply.getAvatar()).fit().centerCrop().into(holder.iconImage);
					} else {
						Picasso.with(PostDetailActivity.this).load(R.drawable.ph_a).fit().centerCrop().into(holder.iconImage);
					}

					// A replyFloor of 0 marks a reply to the original poster. Otherwise the text
					// names the floor being answered.
					if(reply.getReplyFloor() ==0){
						holder.timeText.setText("|回复楼主");
					} else {
						holder.timeText.setText("|回复"+reply.getReplyFloor()+"楼");
					}

					// The current user's comments show delete and everyone else's show report.
					// Both visibilities are set each time because holders are recycled.
					if(reply.getUserId() == ApiClient.getUserId()){
						holder.reportText.setVisibility(View.INVISIBLE);
						holder.deleteText.setVisibility(View.VISIBLE);
						// The comment id is stored as a string tag and read back when the click is
						// handled.
						holder.deleteText.setTag(reply.getCommentId()+"");
						holder.deleteText.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								ApiClient.createService()
										.deleteComment(String.valueOf(postId), (String) v.getTag())
										.enqueue(new Callback<DummiStringResponse>() {
											@Override
											public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {
												if(response.body() != null && response.body().isSuccess()){
													Toast.makeText(PostDetailActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
													// After a successful delete, the replies are
													// reloaded from page 0 so the floors match the
													// server.
													loadReplies(postId, false);
												} else {
													Toast.makeText(PostDetailActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
												}
											}

											@Override
											public void onFailure(Call<DummiStringResponse> call, Throwable t) {
												Toast.makeText(PostDetailActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
											}
										});
							}
						});
					} else{
						holder.reportText.setVisibility(View.VISIBLE);
						holder.deleteText.setVisibility(View.INVISIBLE);
						holder.reportText.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						});
					}

					holder.nameText.setText(reply.getNickname());

					// The tag holds the int commentId and is cast back to int in the click, which
					// opens the editor for that reply.
					holder.replyText.setTag(reply.getCommentId());
					holder.replyText.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							openEditor(postId, (int)v.getTag());
						}
					});
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					// Recycled holders still carry the views of their previous reply, so the
					// container is emptied before refilling.
					holder.contentContainer.removeAllViewsInLayout();
					for(Content content2:reply.getContents()){
						// Only TEXT and IMAGE contents are rendered. Any other type adds nothing.
						switch (content2.getType()){
							case "TEXT":
								TextView textView = new TextView(PostDetailActivity.this);

								// API 24 and above use the flags overload with compact mode, and
								// older versions use the single-argument form.
								if(Build.VERSION.SDK_INT >= 24){
									textView.setText(Html.fromHtml(content2.getContent(), Html.FROM_HTML_MODE_COMPACT));
								}else {
									textView.setText(Html.fromHtml(content2.getContent()));
								}
								holder.contentContainer.addView(textView, params);

								break;
							case "IMAGE":

								ImageView imageView1 = new ImageView(PostDetailActivity.this);
								holder.contentContainer.addView(imageView1);
								int margin1 = ShareHelper.dpToPx(12, PostDetailActivity.this);
								// These padding values are raw pixels, not dp.
								imageView1.setPadding(0, 4, 0, 4);
								try{
									Picasso.with(PostDetailActivity.this).load(content2.getContent())
											.resize(ShareHelper
											.getScreenWidth() - margin1 * 2, 0).
													into(imageView1);
								} catch (IllegalArgumentException e){
									// unusable image path: leave the view empty
								}
								break;

						}
					}

					break;



			}

		}

		/**
		 * Returns 0 for the header, 1 for text content, 2 for IMAGE or COVER content, 3 for the
		 * footer and 4 for replies. Example: with 2 contents, position 2 maps to content 1 and
		 * position 3 to the footer.
		 */
		@Override
		public int getItemViewType(int position) {
			if(post != null){
				if(position == 0){
					return 0; // HEADER
				}
				if(position > 0 && position < 1 + post.getContents().size()){
					if(post.getContents().get(position - 1).getType().equals("IMAGE") || post.getContents().get(position-1).getType().equals("COVER")){
						return 2; // IMAGE
					} else {
						return 1; // TEXT
					}
				}
				if(position == 1 + post.getContents().size()){
					return 3; // FOOT
				}
			}
			// Reply rows, and every row while post is null, get type 4.
			return 4;

		}

		/**
		 * Type 1 is a WebView built in code with 13dp side margins, and type 2 is an ImageView
		 * with 13dp side padding. Unknown types fall back to the reply layout.
		 */
		public DetailHolder createHolder(ViewGroup parent, int viewType){
			View view;
			switch (viewType){
				case 0:
					view = LayoutInflater.from(PostDetailActivity.this).inflate(R.layout.card_post_detail_head, parent, false);
					break;
				case 1:
					WebView webView = new WebView(PostDetailActivity.this);
					webView.setBackgroundColor(Color.WHITE);
					int margin = ShareHelper.dpToPx(13, PostDetailActivity.this);
					RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					params.setMargins(margin, 0, margin, 0);
					webView.setLayoutParams(params);
					view = webView;
					break;
				case 2:
					view = new ImageView(PostDetailActivity.this);
					view.setBackgroundColor(Color.WHITE);
					int margin1 = ShareHelper.dpToPx(13, PostDetailActivity.this);
					view.setPadding(margin1, 8, margin1, 8);
					break;
				case 3:
					view = LayoutInflater.from(PostDetailActivity.this).inflate(R.layout.card_post_detail_foot, parent, false);
					break;
				case 4:
					view = LayoutInflater.from(PostDetailActivity.this).inflate(R.layout.card_post_reply, parent, false);
					break;
				default:
					view = LayoutInflater.from(PostDetailActivity.this).inflate(R.layout.card_post_reply, parent, false);
			}
			return new DetailHolder(view);
		}
	}

	/**
	 * Looks up every known id in any row view. Ids that a row's layout lacks leave their fields
	 * null, so each view type only uses the fields of its own layout.
	 */
	class DetailHolder extends RecyclerView.ViewHolder {

		TextView nameText;
		ImageView iconImage;
		ImageView contentImage;
		TextView timeText;

		LinearLayout wholeContainer;

		LinearLayout contentContainer;
		TextView floorText;
		TextView reportText;
		TextView deleteText;
		TextView replyText;

		public DetailHolder(View itemView) {
			super(itemView);

			nameText = (TextView) itemView.findViewById(R.id.posterName);
			iconImage = (ImageView) itemView.findViewById(R.id.posterIcon);
			contentContainer = ((LinearLayout) itemView.findViewById(R.id.contentContainer));
			contentImage = (ImageView) itemView.findViewById(R.id.contentImage);
			timeText = (TextView) itemView.findViewById(R.id.textTime);

			wholeContainer = (LinearLayout) itemView.findViewById(R.id.wholeContainer);
			floorText = (TextView) itemView.findViewById(R.id.textFloor);
			replyText = (TextView) itemView.findViewById(R.id.textReply);
			reportText = (TextView) itemView.findViewById(R.id.textReport);
			deleteText = (TextView) itemView.findViewById(R.id.textDelete);

		}
	}
}
