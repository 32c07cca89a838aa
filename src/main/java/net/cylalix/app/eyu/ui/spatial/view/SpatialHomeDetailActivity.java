/*
 * Shows one space post in full, with its comment thread, and lets the viewer praise it, comment,
 * reply, forward it, delete comments and open the post's linked page or resource. The screen
 * starts either from a serialized SpatialBean or from an id alone; with an id it first fetches the
 * post and builds the UI only once the data arrives. initUI binds the views, setView fills them
 * from spBean, and the presenter then loads comments into commentList, which the adapter shows as
 * always-expanded groups. One bottom input bar serves both commenting and forwarding:
 * mLastClickForComment and the hint set through onRefreshEditContent pick the mode, and
 * clickSendBtn sends through the presenter. Presenter callbacks update spBean and commentList and
 * redraw the affected views.
 */
package net.cylalix.app.eyu.ui.spatial.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.EyuPreference;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.manager.AbstractWebLoadManager.OnWebLoadListener;
import net.cylalix.app.eyu.manager.BaseWebLoadManager;
import net.cylalix.app.eyu.ui.netdisk.ResourcesDetailDefaultActivity;
import net.cylalix.app.eyu.ui.netdisk.bean.ResourcesBean;
import net.cylalix.app.eyu.ui.settings.SettingPreviewH5Activity;
import net.cylalix.app.eyu.ui.spatial.api.SpatailApi;
import net.cylalix.app.eyu.ui.spatial.bean.SpatialBean;
import net.cylalix.app.eyu.ui.spatial.bean.SpatialCommentBean;
import net.cylalix.app.eyu.ui.spatial.bean.SpatialCommentChildBean;
import net.cylalix.app.eyu.ui.spatial.bean.SpatialPraiseBean;
import net.cylalix.app.eyu.ui.spatial.bean.SpatialRequestBean;
import net.cylalix.app.eyu.ui.spatial.presenter.SpatialHomeAdapterPresenter;
import net.cylalix.app.eyu.ui.spatial.presenter.SpatialHomeAdapterPresenter.HomeAdapterPresenterCallback;
import net.cylalix.app.eyu.ui.spatial.view.adapter.SpatiailCommentAdapter;
import net.cylalix.app.eyu.ui.spatial.view.widget.CustomExpandableListView;
import net.cylalix.app.eyu.ui.spatial.view.widget.SpatialNineGridLayout;
import net.cylalix.app.eyu.ui.spatial.view.widget.SpatialPraiseLayout;
import net.cylalix.app.eyu.utils.DisplayUtil;
import net.cylalix.app.eyu.utils.HTMLUtil;
import net.cylalix.app.eyu.utils.HttpActions;
import net.cylalix.app.eyu.utils.KeyboardHelper;
import net.cylalix.app.eyu.utils.ToastUtil;
import net.cylalix.app.eyu.utils.UmengEvent;
import net.cylalix.app.eyu.widget.RoundedImageView;
import net.cylalix.app.eyu.widget.swipeback.SwipeBackActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class SpatialHomeDetailActivity extends SwipeBackActivity implements OnClickListener, 
                                                SpatiailCommentAdapter.SpatialDetialAdapterListener,
                                        KeyboardHelper.IKeyBoardVisibleListener{
    
    public static final int SEND_ARCHIVES = 99;
    private final static int REQUEST_CODE_IMAGE = 101; 
    
    /**
     * Signed-in user, read from application storage in onCreate. Its person id decides own-space
     * checks, praised and commented state, and the author of optimistic entries. Its session id
     * goes with every write request.
     */
    private JyUser mJyUser;
    /**
     * The post on screen, taken from the intent or parsed from the fetch result. Every rendering
     * and sending method reads it, so initUI must not run before it is set.
     */
    private SpatialBean spBean;
    /**
     * Post id from the intent. When it is non-empty, the post is fetched instead of read from the
     * serialized extra.
     */
    private String spBeanid;
    private CustomExpandableListView mListview;
    /**
     * Shares the commentList instance, so every change to commentList must be followed by
     * notifyDataSetChanged to reach the screen.
     */
    private SpatiailCommentAdapter mAdapter;
    
    private RelativeLayout mTitleBar;
    private RelativeLayout mBottomCommentLayout;
    private EditText mBottomCommentEdit;
    private Button mBottomCommentSendBtn;
    
    RoundedImageView iv_user_logo;
    ImageView iv_res,iv_praise,iv_share,iv_comment_num,iv_forward_res;
    TextView tv_user_name,tv_post_title,tv_res_title,tv_text_title,tv_type_desc,tv_post_content;
    TextView tv_res_name,tv_res_type,tv_res_size,tv_praise,tv_comment_num,tv_type_del,tv_date;
    TextView tv_photo_title,tv_photo_action_title;
    TextView tv_forward_desc,tv_forward_post_title,tv_forward_post_content,tv_forward_photo_title,
    tv_forward_res_title,tv_forward_res_content;
    TextView tv_forward_res_name,tv_forward_res_type,tv_forward_res_size,tv_forward_text_title,tv_forward_text_content;
    
    SpatialNineGridLayout layout_photo_nine_grid,layout_post_nine_grid,layout_text_nine_grid,layout_forward_post_nine_grid,layout_forward_photo_nine_grid,layout_forward_text_nine_grid;
    LinearLayout layout_res,layout_comment_num,layout_praise,layout_share,layout_content,layout_forward_content;
    LinearLayout layout_forward_content_post,layout_content_post,layout_content_res,layout_content_photo,layout_content_text,layout_forward_content_photo,layout_forward_content_res,layout_forward_content_text,layout_forward_res;
    SpatialPraiseLayout layout_praise_user;
    
    RelativeLayout layout_comment_tv,layout_bottom_comment;
    
	/**
	 * Set in initUI from the screen width. The forward grid is two paddings narrower because the
	 * forwarded post sits inside an extra inset.
	 */
	private int mPhotoGridWidth, mForwardGridWidth;
	
	/**
	 * Created with the activity on the main thread, so its posts run there. It moves the fetched
	 * post onto the UI thread and delays sending.
	 */
	private Handler mHandler = new Handler();
    /**
     * Page number sent with the single comment request made in initUI.
     */
    private int curPage = 1;
    /**
     * Top-level comments, each holding its replies in mChildList_list. deCodeComment appends to
     * it, a successful send adds to it, and delComment removes from it.
     */
    public List<SpatialCommentBean> commentList = new ArrayList<>();

    /**
     * Assigned only inside showKeyboard, so hideKeyboard does nothing until the keyboard has been
     * shown once.
     */
    private InputMethodManager mInputMethodManager;
    private KeyboardHelper mKeyboardHelper;
    /**
     * Cached status bar height in pixels. Zero means it has not been measured yet.
     */
    private int mStatusBarHeight;
    
    /**
     * Comment being replied to, or null for a top-level comment. It sets the parent id sent by
     * sendComment and the draft key from getCommentKey.
     */
    private SpatialCommentChildBean mLastClickCommentBean;
    /**
     * Send mode: true sends a comment or reply, false sends a forward. clickComment acts only
     * while it is true, and clickSendBtn branches on it.
     */
    private boolean mLastClickForComment = true;
    private SpatialHomeAdapterPresenter mSpatialHomeAdapterPresenter;
    
    /**
     * Registers this activity for keyboard visibility events, which show and hide the bottom bar.
     * It is called last in initUI because the handler touches mBottomCommentLayout, which initUI
     * binds.
     */
    private void initKeyboardHelper() {
        mKeyboardHelper = new KeyboardHelper();
        mKeyboardHelper.addOnSoftKeyBoardVisibleListener(this, this);
    }
    
    private void removeKeyboardHelper() {
        // Null check is needed because initUI, and so the helper, never runs when fetching the
        // post fails.
        if (mKeyboardHelper != null) {
            mKeyboardHelper.removeOnSoftKeyBoardVisibleListener();
        }
    }
    
    /**
     * 显示键盘
     */
    private void showKeyboard() {
        // The 100 ms delay lets the bottom bar, made visible just before this call, be laid out
        // before it takes focus. refreshSendBtnState re-checks the button for the mode that was
        // just chosen. toggleSoftInput flips the keyboard, so it opens it when it is hidden.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mBottomCommentEdit.requestFocus();
                refreshSendBtnState();
                
                mInputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                mInputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }, 100);
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // Only works after showKeyboard has fetched the manager. It clears the text and the reply
        // target so the next send defaults to a top-level comment, then hides the keyboard from
        // the focused window.
        if (mInputMethodManager != null) {
            // 在隐藏键盘前，先清空输入框的文本
            mBottomCommentEdit.setText("");
            mLastClickCommentBean = null;
            mBottomCommentEdit.setHint("评论");
            mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }
    
    /**
     * The bean goes in as a Serializable extra under "SpatialBean". onCreate reads it only when no
     * "spBeanid" extra is present.
     */
    public static void launch(Context context, SpatialBean item) {
		Intent intent = new Intent(context, SpatialHomeDetailActivity.class);
		intent.putExtra("SpatialBean", item);
		context.startActivity(intent);
	}
	/**
	 * Opening by id makes onCreate fetch the post through getSpatialInfo before any content
	 * appears.
	 */
	public static void launch(Context context, String spBeanid) {
        Intent intent = new Intent(context, SpatialHomeDetailActivity.class);
        intent.putExtra("spBeanid", spBeanid);
        context.startActivity(intent);
    }

    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spatial_home_detail_activity);
        mJyUser = (JyUser) EyuApplication.I.readObject("eyu.user");
        spBeanid = getIntent().getStringExtra("spBeanid");
        mTitleBar = (RelativeLayout)findViewById(R.id.title_bar);
    	// The content area stays hidden until setContentView(SpatialBean) shows it, so a failed
    	// fetch leaves an empty screen with only the title bar.
    	findViewById(R.id.sv_content).setVisibility(View.GONE);
        // An empty or missing id means the caller passed a full bean. Building the UI and
        // recording the visit then happen at once, in the same order the fetch path uses.
        if(TextUtils.isEmpty(spBeanid)){
		spBean = (SpatialBean) getIntent().getSerializableExtra("SpatialBean");
		initUI();
		addSpaceVisitor(spBean.userId);
        }else{
            getSpatialInfo(spBeanid);
        }
        UmengEvent.addSpatialEvent(getActivity(),"action_spatial_detail");
	}
	
	
	/**
	 * Records a visit to the post owner's space, but only when the viewer is not the owner.
	 * OnStart and OnError are empty, so the request runs without any dialog or message. A reply is
	 * only checked for the success code, and parse errors are printed.
	 */
	public void addSpaceVisitor(String userId){
        if(userId.equals(mJyUser.getPersonid())){
            return;
        }
        SpatailApi spatailApi = new SpatailApi();
        spatailApi.setOnWebLoadListener(new OnWebLoadListener<String>() {

            @Override
            public void OnStart() {
            }

            @Override
            public void OnError(String message) {
            }

            @Override
            public void OnEnd(String result) {
                try {      
                	if(!TextUtils.isEmpty(result)){
                	  JSONObject jsonObject = new JSONObject(result);
                	  String code = jsonObject.getString("code");
                      if ("000000".equals(code)) {
                          JSONObject object = jsonObject.getJSONObject("data");                                    
                      }
                	}
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        spatailApi.addSpaceVisits(userId);
	}
	
	
	@Override
	protected void onDestroy() {
	    // Unregisters the keyboard listener before the activity is torn down.
	    removeKeyboardHelper();
		super.onDestroy();
	}
	
    
    /**
     * Requires spBean to be set. It binds every view, hides all eight content sections, and lets
     * setView show the one that matches the post. After that it attaches the comment adapter,
     * creates the presenter, asks for comments and starts keyboard tracking. The presenter is
     * assigned after setView registers the praise listener that uses it. This works because clicks
     * can only arrive after initUI returns.
     */
    private void initUI() {
    	mBottomCommentLayout = (RelativeLayout)findViewById(R.id.layout_bottom_comment);
    	mBottomCommentSendBtn = (Button)findViewById(R.id.btn_bottom_comment_send);
    	mBottomCommentEdit = (EditText)findViewById(R.id.edit_bottom_comment);
    	
    	// Starts disabled. The text watcher and onRefreshEditContent enable it later, depending on
    	// the text and the mode.
    	mBottomCommentSendBtn.setEnabled(false);
    	mBottomCommentEdit.addTextChangedListener(mTextWatcher);
    	
    	ImageButton backBtn = (ImageButton)findViewById(R.id.btn_back);
    	backBtn.setOnClickListener(this);
    	
    	mBottomCommentSendBtn.setOnClickListener(this);
    	
        iv_user_logo=(RoundedImageView)findViewById(R.id.iv_user_logo);
        tv_user_name = (TextView)findViewById(R.id.tv_user_name);
        tv_type_desc = (TextView)findViewById(R.id.tv_type_desc);
        tv_type_del = (TextView)findViewById(R.id.tv_type_del);
        if(spBean.userId.equals(mJyUser.getPersonid())){
        	
        }
        tv_type_del.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                ToastUtil.showLongToast(SpatialHomeDetailActivity.this, "tv_type_del");
            }
        });
        
        // Example: on a 1080 px wide screen at density 3, padding is 36 px. The photo grid is then
        // 1080 - 144 = 936 px and the forward grid 1080 - 216 = 864 px.
        int width = DisplayUtil.getScreenWidth(this);
        int padding = DisplayUtil.dip2px(this, 12);
        
        mPhotoGridWidth = width - padding * 4;
        mForwardGridWidth =  width - padding * 6;
        
        iv_user_logo=(RoundedImageView)findViewById(R.id.iv_user_logo);
        tv_user_name = (TextView)findViewById(R.id.tv_user_name);
        tv_type_desc = (TextView)findViewById(R.id.tv_type_desc);
        tv_type_del = (TextView)findViewById(R.id.tv_type_del);
        
        layout_content = (LinearLayout)findViewById(R.id.layout_content);
        layout_content_post = (LinearLayout)findViewById(R.id.layout_content_post);
        tv_post_title = (TextView)findViewById(R.id.tv_post_title);
        tv_post_content = (TextView)findViewById(R.id.tv_post_content);
        layout_post_nine_grid = (SpatialNineGridLayout)findViewById(R.id.layout_post_nine_grid);
        
        layout_content_photo = (LinearLayout)findViewById(R.id.layout_content_photo);
        tv_photo_title = (TextView)findViewById(R.id.tv_photo_title);
        tv_photo_action_title = (TextView)findViewById(R.id.tv_photo_action_title);
        layout_photo_nine_grid = (SpatialNineGridLayout)findViewById(R.id.layout_photo_nine_grid);
        
        layout_content_res = (LinearLayout)findViewById(R.id.layout_content_res);
        tv_res_title = (TextView)findViewById(R.id.tv_res_title);
        layout_res = (LinearLayout)findViewById(R.id.layout_res);
        iv_res = (ImageView)findViewById(R.id.iv_res);
        tv_res_name = (TextView)findViewById(R.id.tv_res_name);
        tv_res_type = (TextView)findViewById(R.id.tv_res_type);
        tv_res_size = (TextView)findViewById(R.id.tv_res_size);
        
        layout_content_text = (LinearLayout)findViewById(R.id.layout_content_text);
        tv_text_title = (TextView)findViewById(R.id.tv_text_title);
        layout_text_nine_grid = (SpatialNineGridLayout)findViewById(R.id.layout_text_nine_grid);
        
        layout_forward_content = (LinearLayout)findViewById(R.id.layout_forward_content);
        tv_forward_desc = (TextView)findViewById(R.id.tv_forward_desc);
        
        layout_forward_content_post = (LinearLayout)findViewById(R.id.layout_forward_content_post);
        tv_forward_post_title = (TextView)findViewById(R.id.tv_forward_post_title);
        tv_forward_post_content = (TextView)findViewById(R.id.tv_forward_post_content);
        layout_forward_post_nine_grid = (SpatialNineGridLayout)findViewById(R.id.layout_forward_post_nine_grid);
        
        layout_forward_content_photo = (LinearLayout)findViewById(R.id.layout_forward_content_photo);
        tv_forward_photo_title = (TextView)findViewById(R.id.tv_forward_photo_title);
        layout_forward_photo_nine_grid = (SpatialNineGridLayout)findViewById(R.id.layout_forward_photo_nine_grid);
        
        layout_forward_content_res = (LinearLayout)findViewById(R.id.layout_forward_content_res);
        tv_forward_res_title = (TextView)findViewById(R.id.tv_forward_res_title);
        tv_forward_res_content = (TextView)findViewById(R.id.tv_forward_res_content);
        layout_forward_res = (LinearLayout)findViewById(R.id.layout_forward_res);
        iv_forward_res = (ImageView)findViewById(R.id.iv_forward_res);
        tv_forward_res_name = (TextView)findViewById(R.id.tv_forward_res_name);
        tv_forward_res_type = (TextView)findViewById(R.id.tv_forward_res_type);
        tv_forward_res_size = (TextView)findViewById(R.id.tv_forward_res_size);


        layout_forward_content_text = (LinearLayout)findViewById(R.id.layout_forward_content_text);
        tv_forward_text_title = (TextView)findViewById(R.id.tv_forward_text_title);
        tv_forward_text_content = (TextView)findViewById(R.id.tv_forward_text_content);
        layout_forward_text_nine_grid = (SpatialNineGridLayout)findViewById(R.id.layout_forward_text_nine_grid);
        
        
        tv_date = (TextView)findViewById(R.id.tv_date);
        layout_praise = (LinearLayout)findViewById(R.id.layout_praise);
        iv_praise = (ImageView)findViewById(R.id.iv_praise);
        tv_praise = (TextView)findViewById(R.id.tv_praise);
        layout_comment_num = (LinearLayout)findViewById(R.id.layout_comment_num);
        iv_comment_num = (ImageView)findViewById(R.id.iv_comment_num);   
        tv_comment_num = (TextView)findViewById(R.id.tv_comment_num);
        layout_share = (LinearLayout)findViewById(R.id.layout_share);
        iv_share = (ImageView)findViewById(R.id.iv_share);
        layout_praise_user = (SpatialPraiseLayout)findViewById(R.id.layout_praise_user);
       
        layout_comment_tv = (RelativeLayout) findViewById(R.id.layout_comment_tv);
        layout_bottom_comment = (RelativeLayout) findViewById(R.id.layout_bottom_comment);
        
        layout_comment_tv.setOnClickListener(this);
        
        mListview = (CustomExpandableListView)findViewById(R.id.expandlist);
        // Removes the expand arrow. The group click handler returns true and consumes every click,
        // so groups never collapse after deCodeComment expands them.
        mListview.setGroupIndicator(null);
        mListview.setOnGroupClickListener(new OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                    int groupPosition, long id) {
                return true;
            }
        });
        
        // Returning false leaves long clicks unconsumed, so list items still get their normal
        // long-press handling.
        mListview.setOnItemLongClickListener(new OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                    long id) {
                Log.d("HKX",  "---->"+position+":"  );
                return false;
            }
        });
        
        
        // Resets every section to hidden. setContentView(SpatialBean) then makes at most one
        // original section and one forward section visible.
        layout_content_post.setVisibility(View.GONE);
        layout_content_photo.setVisibility(View.GONE);
        layout_content_res.setVisibility(View.GONE);
        layout_content_text.setVisibility(View.GONE);
        
        layout_forward_content_post.setVisibility(View.GONE);
        layout_forward_content_photo.setVisibility(View.GONE);
        layout_forward_content_res.setVisibility(View.GONE);
        layout_forward_content_text.setVisibility(View.GONE);
        setView();
        // The adapter receives the live commentList, and this activity as listener gets its reply
        // and delete callbacks.
        mAdapter = new SpatiailCommentAdapter(this,commentList);
        mAdapter.setListener(this);
        mListview.setAdapter(mAdapter);
        mSpatialHomeAdapterPresenter = new SpatialHomeAdapterPresenter(new MyHomeAdapterPresenterCallback());
        
        // Starts the comment load. The presenter reports through onGetCommentStarted, then
        // onGetCommentSuccessed or onGetCommentFailed.
        mSpatialHomeAdapterPresenter.getComment(spBean.id,
                "1", curPage + "", "100", "2", mJyUser.getPersonid());
        
        initKeyboardHelper();
    }
    
    /**
     * Fetches one post by id while a loading dialog shows. On a "000000" code it parses
     * requestBean.result into spBean and posts initUI and the visit record to mHandler, so they
     * run on the main thread. A failed request, another code or a parse exception shows the same
     * failure toast, and the screen stays empty.
     */
    public void getSpatialInfo(String id ){
        SpatailApi spatailApi = new SpatailApi();
        spatailApi.setOnWebLoadListener(new OnWebLoadListener<String>() {

            @Override
            public void OnStart() {
                showDialog("加载中...");
            }

            @Override
            public void OnError(String message) {
                dismissdialog();
                ToastUtil.showLongToast(SpatialHomeDetailActivity.this, "动态详情加载失败");
            }

            @Override
            public void OnEnd(String result) {
                dismissdialog();
                try {
                	SpatialRequestBean requestBean =  SpatialRequestBean.paserBean(result );
                	if(requestBean.code.equals("000000")){
                		JSONObject  object =  new JSONObject(requestBean.result);
                		spBean = SpatialBean.paserBean(object );
                		mHandler.post(new Runnable() {
                		    @Override
                		    public void run() {
                		        initUI();
                		        addSpaceVisitor(spBean.userId);
                		    }
                		});
                	}else{
                	    ToastUtil.showLongToast(SpatialHomeDetailActivity.this, "动态详情加载失败");
                	}
                } catch (Exception e) {
                    ToastUtil.showLongToast(SpatialHomeDetailActivity.this, "动态详情加载失败");
                    Log.d("peng", e.getMessage() );
                }
            }
        });
        // The viewer's person id is sent along with the post id.
        spatailApi.getInfoDetail(mJyUser.getPersonid(), id);
    }

    /**
     * Adapter callback for tapping a comment: switches to comment mode and makes that comment the
     * reply target.
     */
    @Override
    public void onReplyComment(SpatialCommentChildBean spatialCommentBean) {
        mLastClickForComment = true;
        clickComment(spatialCommentBean);
    }

    @Override
    public void OnDelComment(final SpatialCommentChildBean spatialCommentBean) {

		showDelSheet(spatialCommentBean);
       
    }
    /**
     * Shows a delete and cancel action sheet pinned to the bottom of the screen. Delete sends the
     * request right away and closes the sheet. The list is updated only when delComment gets a
     * success reply.
     */
    private void showDelSheet(final SpatialCommentChildBean spatialCommentBean) {
    	final Dialog dlg = new Dialog(this, R.style.ActionSheet);
      final LinearLayout layout =  (LinearLayout) ((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.actionsheet_for_comment_del,null);
      // The large minimum width makes the content ask for more than any screen width, so the sheet
      // spans the full window width.
      final int cFullFillWidth = 10000;
      layout.setMinimumWidth(cFullFillWidth);

      Button classrecDel = (Button) layout.findViewById(R.id.classrec_del);
      Button classrecCancel = (Button) layout.findViewById(R.id.classrec_cancel);
      classrecDel.setOnClickListener(new OnClickListener() {
        public void onClick(View v) {
          delComment(mJyUser.getPersonid(),
        		  spatialCommentBean.id,
                  mJyUser.getUsessionid() );
          dlg.dismiss();
        }
      });
      classrecCancel.setOnClickListener(new OnClickListener() {
        public void onClick(View v) {
          dlg.dismiss();
        }
      });
      Window w = dlg.getWindow();
      WindowManager.LayoutParams lp = w.getAttributes();
      lp.x = 0;
      // With bottom gravity, a large negative y offset keeps the sheet against the bottom edge.
      // onWindowAttributesChanged applies the changed attributes before the sheet is shown.
      final int cMakeBottom = -1000;
      lp.y = cMakeBottom;
      lp.gravity = Gravity.BOTTOM;
      dlg.onWindowAttributesChanged(lp);
      dlg.setCanceledOnTouchOutside(true);
      dlg.setContentView(layout);
      dlg.show();
  }
     /**
      * Deletes a comment or reply on the server, then removes it from commentList. Each group is
      * checked first by its own id, then by its replies. Example: with groups A(a1, a2) and B,
      * deleting a2 misses A, finds a2 among A's replies and removes it. The inner break ends only
      * the reply scan, so the outer loop goes on to check B. A matching top-level id removes the
      * whole group, replies included.
      */
     public void delComment(String userid,final String id,String usessionid){
    	 SpatailApi spatailApi = new SpatailApi();
    	 spatailApi.setOnWebLoadListener(new OnWebLoadListener<String>() {
    		 @Override
    		 public void OnStart() {
    			 showDialog("删除中...");
    		 }
    		 
    		 @Override
    		 public void OnError(String message) {
    			 dismissdialog();
    			 Toast.makeText(SpatialHomeDetailActivity.this, message, Toast.LENGTH_SHORT).show();
    		 }
    		 
    		 @Override
    		 public void OnEnd(String result) {
    			 try {
    				 dismissdialog();
    				 SpatialRequestBean requestBean = SpatialRequestBean.paserBean(result );
    				 if(requestBean.code.equals("000000")){
    					 for(int index=0;index< commentList.size();index++){
    					if(commentList.get(index).id.equals(id)){
    						commentList.remove(index);
    						break;
    					}else{
    						for(int j=0;j<commentList.get(index).mChildList_list.size();j++){
    							if(commentList.get(index).mChildList_list.get(j).id.equals(id)){
    								commentList.get(index).mChildList_list.remove(j);
    								break;
    							}
    						}
    					}
    				}
    	            // Redraws after every success reply, whether or not a matching id was found.
    	            mAdapter.notifyDataSetChanged();
    	            Toast.makeText(SpatialHomeDetailActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
    	        }else{
    	            Toast.makeText(SpatialHomeDetailActivity.this, requestBean.message, Toast.LENGTH_SHORT).show();
    	        }
    	    } catch (Exception e) {
    	        e.printStackTrace();
    	        Toast.makeText(SpatialHomeDetailActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
    	    }
    	}
    	});
    	spatailApi.delComment(userid,id,usessionid);
    }

    /**
     * The bottom bar follows the keyboard. Dismissing the keyboard hides the bar, but the typed
     * text stays until hideKeyboard clears it.
     */
    @Override
    public void onSoftKeyBoardVisible(boolean visible, int keyboardHeight, int screenHeight) {
        if (visible) {
            mBottomCommentLayout.setVisibility(View.VISIBLE);
        } else {
            mBottomCommentLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * Expects a "comment" field holding a JSON object, or its string form, with "count" and
     * "list". optString turns a nested object into text, so both forms parse. A count of zero adds
     * nothing. New entries are appended, not replaced, and every group is then expanded so replies
     * show. Parse errors are only printed.
     */
    private void deCodeComment(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String comment = jsonObject.optString("comment");
            
            JSONObject cmObject = new JSONObject(comment);
            int count = cmObject.optInt("count");
            if(count > 0){
                commentList.addAll(SpatialCommentBean.paserList(cmObject
                        .optJSONArray("list")));
                mAdapter.notifyDataSetChanged();
                for(int i = 0, count1 = mAdapter.getGroupCount(); i < count1; i++){
                    mListview.expandGroup(i);
                }
            } 
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Drops the stored draft for the current target after a successful send.
     */
    private void removeCommentInfo() {
        EyuPreference.I().removeKey(getCommentKey());
    }
    private String readCommentInfo(){
        // Returns the stored draft for the current target, or the given default when there is
        // none.
        String content = EyuPreference.I().getString(getCommentKey(), "");
        return content;
    }
    /**
     * Draft key for the current target. Example: on post 9 the key ends "_9", and while replying
     * to comment 55 it ends "_55", so each reply target keeps its own draft. The middle part is
     * the user object's string form.
     */
    private String getCommentKey(){
        String id = spBean.id;
        //发布评论 评论的id
        if(mLastClickCommentBean!=null&&mLastClickCommentBean.id!=null){
            id = mLastClickCommentBean.id;
        }   
        return "Spatial_"+mJyUser+"_"+id;
    }

    private String getIdentityName(int userType) {
        return "";
    }
	/**
	 * Fills the header (name, avatar, action text), then the content, praise, comment and forward
	 * controls. The praise view runs before the comment view because both set the shared divider,
	 * and the comment view may show it again.
	 */
	private void setView(){
		String identityName = getIdentityName(spBean.userType);
		
		tv_user_name.setText(spBean.userName + identityName);
        // The avatar is fetched by Glide from the head-image endpoint with the owner's id
        // appended.
        Glide.with(this).load(HttpActions.QUERYHEADBYID + spBean.userId)
                .into(iv_user_logo);
		tv_type_desc.setText(spBean.actionTitle);

		// This is the private overload taking a SpatialBean, not the Activity method that sets a
		// layout.
		setContentView(spBean);
		setPraiseNumView(spBean);
		setCommentNumView(spBean);
		setForwardView(spBean);
	}
	
	/**
     * 点击评论
     */
    private void clickComment(SpatialCommentChildBean srBean) {
        // Acts only in comment mode. Every caller sets mLastClickForComment to true first.
        // performClick sends the tap through onClick, which shows the bottom bar and keyboard. The
        // hint is "评论" for a top-level comment or "回复name：" for a reply. Both keep
        // onRefreshEditContent in comment mode, which disables sending empty text.
        if (mLastClickForComment) {
            layout_comment_tv.forceLayout();
            layout_comment_tv.performClick();
            
            mLastClickCommentBean = srBean;
            String hint;
            if(mLastClickCommentBean == null){
                hint = "评论";
            }else{
                hint = "回复" + mLastClickCommentBean.userName + "：";
            }
            onRefreshEditContent(readCommentInfo(), hint);
        }
    }

	/**
	 * Forwarding is offered only when the post's showForward flag is set. Otherwise a toast
	 * explains it cannot be forwarded.
	 */
	private void setForwardView(final SpatialBean bean){
	    
	    layout_share.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (bean.showForward) {
                    clickForward();
                } else {
                    ToastUtil.showLongToast(SpatialHomeDetailActivity.this, "暂不可转发");
                }
            }
        });
	}
    /**
     * 点击转发
     */
    private void clickForward() {
        // Switches to forward mode and opens the input bar. The "转发理由" hint makes
        // onRefreshEditContent set isRefword, so the send button works even with no text.
        mLastClickForComment = false;
        layout_comment_tv.forceLayout();
        layout_comment_tv.performClick();
        
        String hint = "转发理由";
        onRefreshEditContent("", hint);
    }
	/**
	 * Shows the praise count and names, and whether the viewer has praised, found by scanning
	 * praiseList for the viewer's person id. When already praised, the click listener is removed
	 * so the post cannot be praised twice. Otherwise a tap animates the icon and calls the
	 * presenter. Its onSendPraiseStarted callback adds the viewer at once and redraws through this
	 * method again.
	 */
	private void setPraiseNumView(final SpatialBean bean){
	    tv_praise.setText("" + bean.praiseNum);
	    boolean hasPraised = false;
	    if (!bean.praiseList.isEmpty()) {
            for (SpatialPraiseBean praiseBean : bean.praiseList) {
                if (praiseBean.userId.equals(mJyUser.getPersonid())) {
                    hasPraised = true;
                    break;
                }
            }
        }
		// With no praises, the name row and the divider are hidden. setCommentNumView runs
		// afterwards and shows the divider again when comments exist.
		if(bean.praiseList.isEmpty()){
			layout_praise_user.setVisibility(View.GONE);
			findViewById(R.id.span_a_v_line).setVisibility(View.GONE);
		}else{
			findViewById(R.id.span_a_v_line).setVisibility(View.VISIBLE);
			layout_praise_user.setVisibility(View.VISIBLE);
			layout_praise_user.removeAllName();
			for(int index=0;index<bean.praiseList.size();index++){
				layout_praise_user.addPraiseName(bean.praiseList.get(index));
			}
		}
		
        if (hasPraised) {
            iv_praise.setImageResource(R.drawable.icon_spatial_praised);
            layout_praise.setOnClickListener(null);
        } else {
            iv_praise.setImageResource(R.drawable.icon_spatial_unpraised);
            layout_praise.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    iv_praise.startAnimation(AnimationUtils.loadAnimation(
                            SpatialHomeDetailActivity.this,
                            R.anim.anim_small));
                    mSpatialHomeAdapterPresenter.sendPraise(bean.id,
                            mJyUser.getUsessionid(),
                            bean);
                  UmengEvent.addSpatialEvent(getActivity(), "action_spatial_dianzan_action");
                }
            });
        }
	}
    /**
     * Shows the comment count, and the commented icon when spBean's own commentList holds an entry
     * by the viewer. That list is separate from the activity's commentList, which the adapter
     * displays. A tap on the count starts a top-level comment.
     */
    private void setCommentNumView(final SpatialBean bean){
        tv_comment_num.setText("" + bean.commentNum);

        boolean hasCommented = false;   
        if (!bean.commentList.isEmpty()) {
            if(bean.commentList.size()>0){
              findViewById(R.id.span_a_v_line).setVisibility(View.VISIBLE);      
            }
            for (SpatialCommentBean commentBean : bean.commentList) {
                if (commentBean.userId.equals(mJyUser.getPersonid())) {
                	hasCommented = true;
                    break;
                }
            }
        }
        if(hasCommented){
          iv_comment_num.setImageResource(R.drawable.icon_spatial_comment);
        }else{
          iv_comment_num.setImageResource(R.drawable.icon_spatial_uncomment);
        }
        layout_comment_num.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                mLastClickForComment = true;
                clickComment(null);
            }
        });
    }
    
    /**
     * Rejects empty links and any link not starting with "http", which still accepts https. It
     * adds return=app with the right separator. Example: "h/p" becomes "h/p?return=app" and
     * "h/p?x=1" becomes "h/p?x=1&return=app".
     */
    private void gotoDetail(String artucle_url){
        if (TextUtils.isEmpty(artucle_url)||!artucle_url.startsWith("http")) {
            ToastUtil.showLongToast(this, "该内容已删除");
            return;
        }
        Intent intent = new Intent(this, SettingPreviewH5Activity.class);
        intent.putExtra("h5_url", artucle_url + (artucle_url.contains("?") ? "&" : "?") + "return=app");
        intent.putExtra("isShowTitleBar", false);
        startActivity(intent);
    }
    
    
    /**
     * Makes the content area visible, then picks the layout. When showStartId is false, the post
     * is shown as original content dated pubDateStr. When true, it is shown as a forward of
     * another user's post, dated from that post. Within each, typeName "post", "photo", "res" or
     * "msg" selects one section. Any other type leaves all four sections of that layout hidden.
     */
    private void setContentView(final SpatialBean bean){
    	
    	findViewById(R.id.sv_content).setVisibility(View.VISIBLE);    	
		if(!bean.showStartId){
		    layout_content.setVisibility(View.VISIBLE);
		    layout_forward_content.setVisibility(View.GONE);
		    tv_date.setText(bean.pubDateStr);
		    
		    if(bean.typeName.equals("post")){//post
		        layout_content_post.setVisibility(View.VISIBLE);
                layout_content_photo.setVisibility(View.GONE);
                layout_content_res.setVisibility(View.GONE);
                layout_content_text.setVisibility(View.GONE);
                tv_post_title.setText("《" + bean.title + "》");
		        if(TextUtils.isEmpty(bean.content)){
		            tv_post_content.setVisibility(View.GONE);
		        }else{
		            tv_post_content.setVisibility(View.VISIBLE);
		            // "&nbsp" markers become spaces, and HTMLUtil.rollbackReplaceTag converts the
		            // rest of the stored text before display.
		            tv_post_content.setText( HTMLUtil.rollbackReplaceTag(bean.content.replaceAll("&nbsp", " ")));
		        }
		        
		        if (bean.imgList.isEmpty()) {
                    layout_post_nine_grid.setVisibility(View.GONE);
                } else {
                    layout_post_nine_grid.setVisibility(View.VISIBLE);
                    ArrayList<String> imgThumbList = new ArrayList<String>();
                    ArrayList<String> imgList = new ArrayList<String>();
                    for (int a = 0; a < bean.imgList.size(); a++) {
                        imgThumbList.add(bean.imgList.get(a).src);
                        imgList.add(bean.imgList.get(a).bigSrc);
                    }

                    // The grid width is set before the photos so the layout can size its cells.
                    // The same image list is passed for both arguments.
                    layout_post_nine_grid.setGridWidth(mPhotoGridWidth);
                    layout_post_nine_grid.setPhotoAndGridColumn(bean.imgList,
                            bean.imgList);
                }
		        
		       setItemClick(tv_post_title, bean);
		    }else if(bean.typeName.equals("photo")){//photo
		        layout_content_post.setVisibility(View.GONE);
                layout_content_photo.setVisibility(View.VISIBLE);
                layout_content_res.setVisibility(View.GONE);
                layout_content_text.setVisibility(View.GONE);
		        if(!TextUtils.isEmpty(bean.content)){
		            tv_photo_title.setText(bean.content);
		            tv_photo_title.setVisibility(View.VISIBLE);
		        }else{
		            tv_photo_title.setVisibility(View.GONE);
		        }
		        if(!TextUtils.isEmpty(bean.title)){
		        	
		        	// Builds "actionTitle到相册《title》" and makes only the 《title》 part clickable.
		        	// Example: a 2-character action gives a 5-character prefix, and a 2-character
		        	// title gives 9 characters in total, so the span covers [5, 9).
		        	// updateDrawState colors that part and removes the underline.
		        	String realText =bean.actionTitle+"到相册";
		        	String allText=realText+"《"+bean.title+"》";
		        	SpannableStringBuilder builder=new SpannableStringBuilder(allText);

					ClickableSpan clickableSpan = new ClickableSpan() {
						@Override
						public void onClick(View widget) {
							gotoDetail(bean.url);
						}

						@Override
						public void updateDrawState(TextPaint ds) {
							ds.setColor(Color.parseColor("#5b6a92"));
							ds.setUnderlineText(false);
						}
					};

				builder.setSpan(clickableSpan, realText.length(),allText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				tv_photo_action_title.setText(builder);
				// LinkMovementMethod is what passes taps on the span to its onClick.
				tv_photo_action_title.setMovementMethod(LinkMovementMethod.getInstance());
				
                    tv_photo_action_title.setVisibility(View.VISIBLE);
                } else {
                    tv_photo_action_title.setVisibility(View.GONE);
                }
                
                layout_photo_nine_grid.setGridWidth(mPhotoGridWidth);    
                layout_photo_nine_grid.setPhotoAndGridColumn(bean.imgList,
                        bean.imgList);
		    }else if(bean.typeName.equals("res")){//res
		        
                layout_content_post.setVisibility(View.GONE);
                layout_content_photo.setVisibility(View.GONE);
                layout_content_res.setVisibility(View.VISIBLE);
                layout_content_text.setVisibility(View.GONE);
		        
		        
		        // The body text falls back to the action title when the post has no text.
		        if(TextUtils.isEmpty(bean.content)){
		            tv_res_title.setText(bean.actionTitle);
		        }else{
		            tv_res_title.setText(bean.content.replaceAll("&nbsp", " "));
		        }
		        
		        tv_res_name.setText(bean.title);
		        tv_res_type.setText(bean.resource_ext);
		        tv_res_size.setText(bean.resource_size);
		        
		        // The type icon is replaced only for a non-blank extension. Otherwise the layout's
		        // own image stays.
		        if(bean.resource_ext!=null&&!bean.resource_ext.trim().equals("")){
		            iv_res.setImageResource(getResourceIcon(bean.resource_ext));             
		        }
		        
		        layout_res.setOnClickListener(new OnClickListener() {        
                    @Override
                    public void onClick(View v) {
                        getResDetail(bean);
                    }
                });
		        
		    }else if(bean.typeName.equals("msg")){//msg
		        layout_content_post.setVisibility(View.GONE);
		        layout_content_photo.setVisibility(View.GONE);
		        layout_content_res.setVisibility(View.GONE);
		        layout_content_text.setVisibility(View.VISIBLE);
		        
		        if(TextUtils.isEmpty(bean.content)){
		            tv_text_title.setVisibility(View.GONE);
                }else{
                    tv_text_title.setVisibility(View.VISIBLE);
                    tv_text_title.setText(bean.content.replaceAll("&nbsp", " "));
                }
		        if (bean.imgList.isEmpty()) {
                    layout_text_nine_grid.setVisibility(View.GONE);
                } else {
                    layout_text_nine_grid.setVisibility(View.VISIBLE);
                    ArrayList<String> imgThumbList = new ArrayList<String>();
                    ArrayList<String> imgList = new ArrayList<String>();
                    for (int a = 0; a < bean.imgList.size(); a++) {
                        imgThumbList.add(bean.imgList.get(a).src);
                        imgList.add(bean.imgList.get(a).bigSrc);
                    }

                    layout_text_nine_grid.setGridWidth(mPhotoGridWidth);
                    layout_text_nine_grid.setPhotoAndGridColumn(bean.imgList,
                            bean.imgList);
                }
		    }else{
		        layout_content_post.setVisibility(View.GONE);
                layout_content_photo.setVisibility(View.GONE);
                layout_content_res.setVisibility(View.GONE);
                layout_content_text.setVisibility(View.GONE);
		    }
		}else{
		    // Forward layout: the forwarder's comment on top, then the original post's author,
		    // action and title as one colored header, followed by the section for the original
		    // type.
		    layout_content.setVisibility(View.GONE);
            layout_forward_content.setVisibility(View.VISIBLE);
            
            
            if(!TextUtils.isEmpty(bean.content_forward)){
                tv_forward_desc.setText(HTMLUtil.rollbackReplaceTag(bean.content_forward.replaceAll("&nbsp", " ")));
            }else{
                tv_forward_desc.setVisibility(View.GONE);
            }
            
            tv_date.setText(bean.startidPubDateStr);
            
            String identityName = getIdentityName(bean.startidUserType);
            		
            
            // Example: author "A" and action "shared" give nameText "A shared " (9 characters).
            // With title "T", fullText is "A shared 《T》" (12 characters): [0, 9) is drawn dark and
            // [9, 12) blue. With no title, fullText equals nameText and the blue span is empty.
            String nameText = bean.startidUserName + identityName + " " + bean.startidActionTitle + " ";
            String fullText = nameText + "《" + bean.title + "》";
            if (TextUtils.isEmpty(bean.title)) {
                fullText = nameText;
            }
            ForegroundColorSpan nameSpan = new ForegroundColorSpan(Color.parseColor("#353535"));
            ForegroundColorSpan descSpan = new ForegroundColorSpan(Color.parseColor("#5b6a92"));
            SpannableStringBuilder builder = new SpannableStringBuilder(
                    fullText);
            builder.setSpan(nameSpan, 0, nameText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(descSpan, nameText.length(), fullText.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            if(bean.typeName.equals("post")){
                layout_forward_content_post.setVisibility(View.VISIBLE);
                layout_forward_content_photo.setVisibility(View.GONE);
                layout_forward_content_res.setVisibility(View.GONE);
                layout_forward_content_text.setVisibility(View.GONE);
                tv_forward_post_title.setText(builder);
                if(TextUtils.isEmpty(bean.content)){
                    tv_forward_post_content.setVisibility(View.GONE);
                }else{
                    tv_forward_post_content.setVisibility(View.VISIBLE);
                    tv_forward_post_content.setText(bean.content.replaceAll("&nbsp", " "));
                }
                
                if (bean.imgList.isEmpty()) {
                    layout_forward_post_nine_grid.setVisibility(View.GONE);
                } else {
                    layout_forward_post_nine_grid.setVisibility(View.VISIBLE);
                    ArrayList<String> imgThumbList = new ArrayList<String>();
                    ArrayList<String> imgList = new ArrayList<String>();
                    for (int a = 0; a < bean.imgList.size(); a++) {
                        imgThumbList.add(bean.imgList.get(a).src);
                        imgList.add(bean.imgList.get(a).bigSrc);
                    }

                    layout_forward_post_nine_grid.setGridWidth(mForwardGridWidth);    
                    layout_forward_post_nine_grid.setPhotoAndGridColumn(bean.imgList,
                            bean.imgList);
                }
                setItemClick(tv_forward_post_title, bean);
            }else if(bean.typeName.equals("photo")){
                layout_forward_content_post.setVisibility(View.GONE);
                layout_forward_content_photo.setVisibility(View.VISIBLE);
                layout_forward_content_res.setVisibility(View.GONE);
                layout_forward_content_text.setVisibility(View.GONE);
                tv_forward_photo_title.setText(builder);
                ArrayList<String> imgThumbList = new ArrayList<String>();
                ArrayList<String> imgList = new ArrayList<String>();
                for (int a = 0; a < bean.imgList.size(); a++) {
                    imgThumbList.add(bean.imgList.get(a).src);
                    imgList.add(bean.imgList.get(a).bigSrc);
                }

                layout_forward_photo_nine_grid.setGridWidth(mForwardGridWidth);    
                layout_forward_photo_nine_grid.setPhotoAndGridColumn(bean.imgList,
                        bean.imgList);           
                setItemClick(tv_forward_photo_title, bean);
            }else if(bean.typeName.equals("res")){
                layout_forward_content_post.setVisibility(View.GONE);
                layout_forward_content_photo.setVisibility(View.GONE);
                layout_forward_content_res.setVisibility(View.VISIBLE);
                layout_forward_content_text.setVisibility(View.GONE);
                // The header is set on a view that is hidden here, so the forwarded resource shows
                // without it.
                tv_forward_res_title.setVisibility(View.GONE);
                tv_forward_res_title.setText(builder);
                if(TextUtils.isEmpty(bean.content.replaceAll("&nbsp", " "))){
                    tv_forward_res_content.setVisibility(View.GONE);
                }else{
                    tv_forward_res_content.setVisibility(View.VISIBLE);
                    tv_forward_res_content.setText(bean.content.replaceAll("&nbsp", " "));
                }
                
                
                tv_forward_res_name.setText(bean.title);
                tv_forward_res_type.setText(bean.resource_ext);
                tv_forward_res_size.setText(bean.resource_size);
    
                if(bean.resource_ext!=null&&!bean.resource_ext.trim().equals("")){
                    iv_forward_res.setImageResource(getResourceIcon(bean.resource_ext));             
                }
                
                layout_forward_res.setOnClickListener(new OnClickListener() {        
                    @Override
                    public void onClick(View v) {
                        getResDetail(bean);
                    }
                });
            }else if(bean.typeName.equals("msg")){
                layout_forward_content_post.setVisibility(View.GONE);
                layout_forward_content_photo.setVisibility(View.GONE);
                layout_forward_content_res.setVisibility(View.GONE);
                layout_forward_content_text.setVisibility(View.VISIBLE);
                tv_forward_text_title.setText(builder);
                if(TextUtils.isEmpty(bean.content)){
                    tv_forward_text_content.setVisibility(View.GONE);
                }else{
                    tv_forward_text_content.setVisibility(View.VISIBLE);
                    tv_forward_text_content.setText(bean.content.replaceAll("&nbsp", " "));
                }

                if (bean.imgList.isEmpty()) {
                    layout_forward_text_nine_grid.setVisibility(View.GONE);
                } else {
                    layout_forward_text_nine_grid.setVisibility(View.VISIBLE);
                    ArrayList<String> imgThumbList = new ArrayList<String>();
                    ArrayList<String> imgList = new ArrayList<String>();
                    for (int a = 0; a < bean.imgList.size(); a++) {
                        imgThumbList.add(bean.imgList.get(a).src);
                        imgList.add(bean.imgList.get(a).bigSrc);
                    }

                    layout_forward_text_nine_grid.setGridWidth(mForwardGridWidth);    
                    layout_forward_text_nine_grid.setPhotoAndGridColumn(bean.imgList,
                            bean.imgList);
                }
                
            }else{
                layout_forward_content_post.setVisibility(View.GONE);
                layout_forward_content_photo.setVisibility(View.GONE);
                layout_forward_content_res.setVisibility(View.GONE);
                layout_forward_content_text.setVisibility(View.GONE);
            }
        }
	}
	
	/**
	 * Tapping a post or photo title opens its web page through gotoDetail. Resource and message
	 * types do nothing here, since resources open from their own row.
	 */
	private void setItemClick(View view,final SpatialBean bean){
	    view.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if(bean.typeName.equals("post")){
                    gotoDetail(bean.url);
                }else if(bean.typeName.equals("photo")){
                	gotoDetail(bean.url);
                }else if(bean.typeName.equals("res")){
                }else if(bean.typeName.equals("msg")){
                }
            }
        });
	}
	
    /**
     * Opens a resource in one of three ways. Extension "url" opens url_web directly. A non-empty
     * resource_id fetches server details first through getResourceParam. Otherwise a format is
     * picked from the extension: FMT04 for video, FMT02 for the five image types, FMT06 for
     * anything else. These comparisons are case-sensitive, unlike getResourceIcon, which
     * lowercases first.
     */
    private void getResDetail(SpatialBean bean) {
        String extName = bean.resource_ext;
        ResourcesBean rb = new ResourcesBean();
        rb.setFileExt(bean.resource_ext);
        rb.setTitle(bean.title);
        rb.setResId(bean.resource_id);
        rb.setFid(bean.resource_fid);
        rb.setDownUrl(bean.resource_download_url);
        rb.setPrevUrl(bean.resource_download_url);
        if (rb.getFileExt().equals("url")) {
            rb.setUrl(bean.url_web);
            rb.setFormat("0");
            ResourcesDetailDefaultActivity.launchActivity(this, rb, "chartshare");
        } else if(!TextUtils.isEmpty(rb.getResId())) {
            getResourceParam(bean);
        }else {
        	 if(isVideo(extName)) {
                 rb.setFormat("FMT04");
                 ResourcesDetailDefaultActivity.launchActivity(this, rb, "chartshare");
             }
        	else if (extName.equals("png") || extName.equals("bmp") || extName.equals("gif") || extName.equals("jpg") || extName.equals("jpeg")) {
                rb.setFormat("FMT02");
                ResourcesDetailDefaultActivity.launchActivity(this, rb, "chartshare");
            } else {
                rb.setFormat("FMT06");
                ResourcesDetailDefaultActivity.launchActivity(this, rb, "chartshare");
            }
        }
    }
    
    /**
     * Exact, case-sensitive match against ten video extensions.
     */
    private boolean isVideo(String extName) {
        return extName.equals("mp4") || extName.equals("avi") || extName.equals("rmvb") || extName.equals("rm")
                || extName.equals("asf") || extName.equals("mpg") || extName.equals("mpeg") || extName.equals("wmv")
                || extName.equals("mkv") || extName.equals("vob");
    }

    
    /**
     * GETs the resource's detail record from the netdisk CMS gateway. Success here is a "result"
     * field equal to "000000", and the error text comes from "resultDesc". The file metadata comes
     * from the server, while the title, ids and URLs come from the post. A null reply and a JSON
     * error each show their own toast.
     */
    private void getResourceParam(final SpatialBean bean) {
        BaseWebLoadManager baseManager = new BaseWebLoadManager();
        baseManager.setOnWebLoadListener(new OnWebLoadListener<String>() {

            @Override
            public void OnStart() {
            }

            @Override
            public void OnError(String message) {
                ToastUtil.showLongToast(SpatialHomeDetailActivity.this, message);
            }

            @Override
            public void OnEnd(String result) {
                if (result != null) {
                    try {
                        JSONObject json = new JSONObject(result);
                        if (json.optString("result").equals("000000")) {
                            JSONObject obj = json.optJSONObject("data");
                            ResourcesBean rb = new ResourcesBean();
                            rb.setFileExt(obj.optString("fileExt"));
                            rb.setFileLength(obj.optLong("fileLength"));
                            rb.setFileMd5(obj.optString("fileMd5"));
                            rb.setHtml4Path(obj.optString("html4Path"));
                            rb.setFormat(obj.optString("formatId"));
                            rb.setTitle(bean.title);
                            rb.setResId(bean.resource_id);
                            rb.setFid(bean.resource_fid);
                            rb.setDownUrl(bean.resource_download_url);
                            rb.setPrevUrl(bean.resource_download_url);
                            ResourcesDetailDefaultActivity.launchActivity(SpatialHomeDetailActivity.this, rb, true);
                        } else {
                            ToastUtil.showLongToast(SpatialHomeDetailActivity.this, json.optString("resultDesc"));
                        }
                    } catch (JSONException e) {
                        ToastUtil.showLongToast(SpatialHomeDetailActivity.this, "获取资源详情失败，请检查您的网络状况");
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showLongToast(SpatialHomeDetailActivity.this, "获取资源详情失败");
                }

            }
        });
        baseManager.startLoadGet(HttpActions.NETDISK_CMS_GATEWAY + "/cms-gateway/resourceDetail/" + bean.resource_id,
                null);
    }
    
    
    /**
     * Lowercases the extension before matching, so "DOCX" gets the doc icon. Null or unknown
     * extensions keep the generic icon. Only mp4 and avi get the video icon, a narrower set than
     * isVideo accepts.
     */
    private int getResourceIcon(String fileExt){
        
        int icon = R.drawable.icon_work_extra_other;
        if (fileExt != null) {
            String file_ext = fileExt.toLowerCase();
            if (file_ext.equals("doc") || file_ext.equals("docx")){
                icon = R.drawable.icon_work_extra_doc;
            }else if (file_ext.equals("ppt") || file_ext.equals("pptx")) {
                icon = R.drawable.icon_work_extra_ppt;
            }else if (file_ext.equals("xls") || file_ext.equals("xlsx")) {
                icon = R.drawable.icon_work_extra_xls;
            }else if (file_ext.equals("mp3")) {
                icon = R.drawable.icon_work_extra_audio;
            }else if (file_ext.equals("mp4") || file_ext.equals("avi")) {
                icon = R.drawable.icon_work_extra_video;
            }else if (file_ext.equals("pdf")) {
                icon = R.drawable.icon_work_extra_pdf;
            }else if (file_ext.equals("png") || file_ext.equals("bmp") || file_ext.equals("gif") || file_ext.equals("jpg") || file_ext.equals("jpeg")) {
                icon = R.drawable.icon_work_extra_image;
            }else if (file_ext.equals("txt")) {
                icon = R.drawable.icon_work_extra_txt;
            }else if (file_ext.equals("html")) {
                icon = R.drawable.icon_work_extra_html;
            }else if (file_ext.equals("url")) {
                icon = R.drawable.icon_work_extra_link;
            }else if(file_ext.equals("tir")){
                icon = R.drawable.icon_work_extra_courseware;
            }
        }     
        return icon;
    }
    
    /**
     * Re-checks the send button after every edit.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        
        @Override
        public void afterTextChanged(Editable s) {
            refreshSendBtnState();
        }
    };
    /**
     * True in forward mode, where an empty reason may be sent. Set only by onRefreshEditContent.
     */
    private boolean isRefword = false;
    
    private void refreshSendBtnState() {
        // The text is trimmed, so in comment mode whitespace alone keeps the button disabled.
        String content = mBottomCommentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content) && !isRefword) {
            mBottomCommentSendBtn.setEnabled(false);
        } else {
            mBottomCommentSendBtn.setEnabled(true);
        }
    }
    
    @Override
    public void onClick(View v) {
        // Back closes the screen. The comment strip shows the bottom bar and then the keyboard,
        // and clickComment and clickForward also reach it through performClick. Send validates the
        // text and sends it.
        switch (v.getId()) {
        case R.id.btn_back:
            finish();
            break;
        case R.id.layout_comment_tv:
            layout_bottom_comment.setVisibility(View.VISIBLE);
            showKeyboard();
            break;
        case R.id.btn_bottom_comment_send:
        {
         //得到当前正在编辑的内容，作为分享文字的内容
            final String desc = mBottomCommentEdit.getText().toString();
             // Empty text is allowed only in forward mode. Text over 140 characters is rejected:
             // 140 passes and 141 does not.
             if (TextUtils.isEmpty(desc)&&!isRefword) {
                Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
                return;
            }else if(desc.length()>140){
                Toast.makeText(this, "内容不能超过140字，请重新编辑！", Toast.LENGTH_SHORT).show();
                return;
            }
             
             // desc is captured before the delay, so text changed during the 200 ms does not
             // change what is sent.
             mHandler.postDelayed(new Runnable() {
                
                @Override
                public void run() {
                    clickSendBtn(desc);
                }
            }, 200);
        }
             
             break;
        }
    }
    
    public void clickSendBtn(String desc) {
         // Sending must come before hideKeyboard. hideKeyboard clears mLastClickCommentBean, which
         // sendComment reads for the reply parent id.
         if (mLastClickForComment) {
             sendComment(desc);
         } else {
             sendForward(desc);
         }
        hideKeyboard();
    }
    
    /**
     * 发布评论
     */
    private void sendComment(String text) {
        // Uses the reply target's id when one is set, otherwise the default. The presenter's
        // onSendCommentStarted and onSendCommentSuccessed callbacks then update the screen.
        String id = "";
        if (mLastClickCommentBean != null) {
            id = mLastClickCommentBean.id;
        }
        mSpatialHomeAdapterPresenter.sendComment(spBean.id, id, text,
                mJyUser.getUsessionid());
        UmengEvent.addSpatialEvent(getActivity(), "action_spatial_pinglun_action");
    }

    /**
     * 发布转发理由
     */
    private void sendForward(String text) {
        // Forwards the current post with the typed reason, which may be empty in this mode.
        mSpatialHomeAdapterPresenter.sendForward(spBean.id, text,
                mJyUser.getUsessionid());
        
        UmengEvent.addSpatialEvent(getActivity(), "action_spatial_zhuanfa_action");
    }
	
    public void onRefreshEditContent(String editMsg, String editHintMsg) {
        // Guarded because mBottomCommentEdit is bound only in initUI.
        if (mBottomCommentEdit != null) {
            mBottomCommentEdit.setHint(editHintMsg);
            // The hint text decides the send mode. A hint containing 评论 or a reply hint counts as
            // comment mode. The forward hint 转发理由 and an empty hint set isRefword, which keeps
            // the send button enabled even while the text is empty.
            if(editHintMsg.contains("评论") || editHintMsg.startsWith("回复")){
                isRefword = false;
                mBottomCommentSendBtn.setEnabled(false);
            }else{
                isRefword = true;
                mBottomCommentSendBtn.setEnabled(true);
            }
        }
    }
    
    
    private void saveCommentInfo(String content) {
        // Blank or whitespace-only drafts are not stored, so they never overwrite a saved draft.
        if(TextUtils.isEmpty(content)||TextUtils.isEmpty(content.trim())){
            return;
        }
        EyuPreference.I().putString(getCommentKey(), content);
    }
    
    
    /**
     * 计算使view正好显示在底部评论栏和键盘之上所需的滚动距离
     */
    private int resizeViewLocation(View curView, int softKeyboardHeight, int statusBarHeight,
            int bottomCommentHeight, int screenBottom) {
        // Pixels the view must scroll up to sit just above the comment bar and keyboard. Example:
        // view Y 1500, bottom 1920, status bar 60, bar 120, keyboard 800. The visible limit is
        // 1920 + 60 - 120 - 800 = 1060, so the result is 440. A negative result means the view is
        // already clear.
        int[] locations = new int[2];
        curView.getLocationOnScreen(locations);
        int curEditViewY = locations[1];
        int scrollHeight = curEditViewY - (screenBottom + statusBarHeight - bottomCommentHeight - softKeyboardHeight);
        Log.i("peng","viewY = " + curEditViewY + ", statusBarHeight = " 
                + statusBarHeight+ ", bottomCommentHeight = " + bottomCommentHeight + ", keyboardHeight = " 
                + softKeyboardHeight+ ", screenHeight = " + screenBottom 
                + ", scrollY = " + scrollHeight);
        return scrollHeight;
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Measured on gaining focus because screen positions are valid only after layout.
        if (hasFocus) {
            mStatusBarHeight = getStatusBarHeight();
        }
    }
    
    private int getStatusBarHeight() {
        // Takes the title bar's top Y on screen as the status bar height and caches it. Once it is
        // non-zero, the value is never measured again.
        if (mStatusBarHeight == 0) {
            final int[] locations = new int[2];
            mTitleBar.getLocationOnScreen(locations);
            mStatusBarHeight = locations[1];
        }
        return mStatusBarHeight;
    }
    
    /**
     * Receives presenter outcomes. It applies praise optimistically and rolls it back on failure,
     * adds sent comments into the right group, and resets the input mode after a forward.
     */
    class MyHomeAdapterPresenterCallback implements HomeAdapterPresenterCallback {
       
        @Override
        public void onSendPraiseStarted(SpatialBean srBean) {
        	// Optimistic update: raising the count and adding the viewer makes setPraiseNumView
        	// see the post as praised. It then removes the click listener, so a second request
        	// cannot start while this one runs.
        	srBean.praiseNum ++;
            SpatialPraiseBean tempPraiseBean = new SpatialPraiseBean();
            tempPraiseBean.userId = mJyUser.getPersonid();
            tempPraiseBean.userName = mJyUser.getName();
            srBean.praiseList.add(tempPraiseBean);
            setPraiseNumView(srBean);
        }
        
        @Override
        public void onSendPraiseSuccessed(SpatialBean srBean) {
            
        }
        
        @Override
        public void onSendPraiseFailed(SpatialBean srBean, String errorMsg) {
            // Undoes the optimistic praise by lowering the count and removing the viewer's first
            // entry. The break is required because removing during a for-each would throw
            // ConcurrentModificationException on the next step.
            srBean.praiseNum --;
            for (SpatialPraiseBean praiseBean : srBean.praiseList) {
                if (praiseBean.userId.equals(mJyUser.getPersonid())) {
                    srBean.praiseList.remove(praiseBean);
                    break;
                }
            }
            setPraiseNumView(srBean);
            Toast.makeText(SpatialHomeDetailActivity.this, errorMsg, 
                    Toast.LENGTH_SHORT).show();
        }
        
        @Override
        public void onDelSpatailStarted(SpatialBean srBeam) {
            
        }
        
        @Override
        public void onDelSpatailSuccessed(SpatialBean srBeam) {
            
        }
        
        @Override
        public void onDelSpatailFailed(SpatialBean srBeam, String errorMsg) {
            Toast.makeText(SpatialHomeDetailActivity.this, errorMsg, 
                    Toast.LENGTH_SHORT).show();
        }
        
        @Override
        public void onSendCommentStarted(String content) {
            // Hides the keyboard as soon as sending starts, which also clears the text and the
            // reply target.
            hideKeyboard();
        }
        
        @Override
        public void onSendCommentSuccessed(String content, String commentId) {
        	// The server payload is parsed as a comment and counted on spBean. A startid other
        	// than "0" makes it a reply, parsed again as a child and appended to the group whose
        	// id matches. If no group matches, it is not shown. A startid of "0" adds a new
        	// top-level group. The hint, count view and list are then refreshed, and the target's
        	// draft is deleted.
        	SpatialBean srBeam =spBean; 
            SpatialCommentBean tempCommentBean = SpatialCommentBean.paserBean(commentId);
            srBeam.commentList.add(tempCommentBean);
            srBeam.commentNum++;
            if(!tempCommentBean.startid.equals("0")){
                SpatialCommentChildBean tempCommentChildBean = SpatialCommentChildBean.paserBean(commentId);
                for(int index =0;index<commentList.size();index++){
                    if(tempCommentChildBean.startid.equals( commentList.get(index).id)){
                        commentList.get(index).mChildList_list.add(tempCommentChildBean);
                        break;
                    }
                }
            }else{
                commentList.add(tempCommentBean);
            }  
            
            mLastClickCommentBean = null;
            String hint = "评论";
            mBottomCommentEdit.setHint(hint);
            setCommentNumView(srBeam);
            mAdapter.notifyDataSetChanged();  
            
            removeCommentInfo();
        }
        
        @Override
        public void onSendCommentFailed(String content, String errorMsg) {
        	SpatialBean srBeam = spBean;
            // Scans backwards for the most recent entry with no id and the same text, then removes
            // it and lowers the count. It stops at the first match.
            for (int i = srBeam.commentList.size() - 1; i >= 0; i--) {
                SpatialCommentBean tempCommentBean = srBeam.commentList.get(i);
                if (TextUtils.isEmpty(tempCommentBean.id) 
                        && tempCommentBean.content != null 
                        && tempCommentBean.content.equals(content)) {
                    srBeam.commentNum --;
                    srBeam.commentList.remove(tempCommentBean);
                    break;
                }
            }
            Toast.makeText(SpatialHomeDetailActivity.this, errorMsg, 
                    Toast.LENGTH_SHORT).show();
        }
        
        
        @Override
        public void onSendForwardSuccessed() {
            // 发布转发理由成功
            onRefreshEditContent("", "");
            // After a forward succeeds, the empty hint above leaves forward mode's isRefword set.
            // The bottom bar is hidden.
            layout_bottom_comment.setVisibility(View.GONE);
            Toast.makeText(SpatialHomeDetailActivity.this, "转发成功", 
                    Toast.LENGTH_SHORT).show();
        }
        
        @Override
        public void onSendForwardFailed(String errorMsg) {
            Toast.makeText(SpatialHomeDetailActivity.this, errorMsg, 
                    Toast.LENGTH_SHORT).show();
        }
        
        @Override
        public void onGetCommentStarted() {
            // The dialog stays up until either comment callback dismisses it.
            showDialog("获取评论中");
        }
        
        @Override
        public void onGetCommentSuccessed(String result) {
            // Comments are decoded and the groups expanded before the dialog closes.
            deCodeComment(result);
            dismissdialog();
        }
        
        @Override
        public void onGetCommentFailed(String errorMsg) {
            dismissdialog();           
            Toast.makeText(SpatialHomeDetailActivity.this, errorMsg, 
                    Toast.LENGTH_SHORT).show();
        }

    }
   
  
}
