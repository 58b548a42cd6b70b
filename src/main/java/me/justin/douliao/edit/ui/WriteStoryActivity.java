/*
 * Screen for writing a new story or a continuation of a parent story, with the user's input held
 * in a StoryDraftEntity that is stored through WriteStoryViewModel. onCreate looks up the views
 * and chooses the draft: from a parent story extra, from a passed draft, or a fresh one. It fills
 * the fields through showDraft and then loads the channel labels. Each pause copies the fields
 * into the draft and saves it until a submission succeeds. submit copies and validates the fields,
 * picks a label and sends the draft; on a success code it deletes the stored draft and shows a
 * dialog that finishes the activity.
 */
package me.justin.douliao.edit.ui;

import io.reactivex.functions.Consumer;

import android.app.ProgressDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.donkingliang.labels.LabelsView;

import java.util.ArrayList;
import java.util.List;

import me.justin.commonlib.toast.ToastUtils;
import me.justin.commonlib.utils.LinkUrlUtil;
import me.justin.commonlib.utils.PreferencesUtils;
import me.justin.douliao.R;
import me.justin.douliao.api.ApiUtils;
import me.justin.douliao.api.bean.BaseResponse;
import me.justin.douliao.api.bean.Story;
import me.justin.douliao.app.AppConfigStore;
import me.justin.douliao.base.BaseActivity;
import me.justin.douliao.channel.bean.Channel;
import me.justin.douliao.channel.repository.ChannelRepository;
import me.justin.douliao.db.entity.ChannelEntity;
import me.justin.douliao.db.entity.StoryDraftEntity;
import me.justin.douliao.user.UserSession;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class WriteStoryActivity  extends BaseActivity {

    private static final String TAG = "WriteStoryActivity";
    /**
     * A shared limit for content1, content2 and ending together, not for each field; the focus
     * listeners subtract the other two lengths from it.
     */
    private static final int MAX_LENGTH = 1000;

    /**
     * Non-null only when the activity was started with a "parentStory" extra;
     * prepareDraftFromParent reads its lineage and text from here.
     */
    private Story parentStory;
    /**
     * Replaced by the entity returned from each onPause save, so later saves and submit work on
     * the stored copy, including its id.
     */
    private StoryDraftEntity draft;
    private EditText titleEdit;
    private EditText content1Edit;
    private EditText content2Edit;
    private EditText endingEdit;
    private EditText videoUrlEdit;
    private Switch hideEndingSwitch;
    private TextView content1SizeText;
    private TextView content2SizeText;
    private TextView content3SizeText;
    LabelsView labelsView;
    WriteStoryViewModel viewModel;

    ProgressDialog progressDialog;
    /**
     * Set once the server accepts the story. Once true, onPause stops saving the draft.
     */
    boolean submitted = false;

    /**
     * With minClickInterval, this debounces submit: lastClickTime moves only on an accepted tap.
     * For example, taps at t and t+1000 ms start one submit and show the toast once; a tap at
     * t+1600 ms is accepted.
     */
    private long lastClickTime = 0L;
    private long minClickInterval = 1500L;


    /**
     * The parent goes under the "parentStory" extra, which resolveDraft reads to start a
     * continuation.
     */
    public static void start(Fragment fragment, Story parentStory) {
        Intent intent = new Intent(fragment.getActivity(), WriteStoryActivity.class);
        intent.putExtra("parentStory", parentStory);
        fragment.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before resolveDraft, because showDraft writes into the views it
        // looks up.
        initViews();

        // Must be assigned before resolveDraft, which calls viewModel.observeDraft.
        viewModel = ViewModelProviders.of(this).get(WriteStoryViewModel.class);

        resolveDraft();

        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long currentTime = System.currentTimeMillis();
                if((currentTime - lastClickTime) > minClickInterval ){
                    lastClickTime = currentTime;
                    submit();
                }else{
                    Toast.makeText(WriteStoryActivity.this,"不要重复点击", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Runs asynchronously; the labels appear only when the repository emits, which can be
        // after the draft is already shown.
        loadChannels();

        // The flag under "key_first_write" defaults to true and is set to false right after the
        // tip, so the tip appears on the first launch only.
        Boolean firstWrite = PreferencesUtils.getBoolean(WriteStoryActivity.this, "key_first_write", true);
        if (firstWrite) {
            showFirstWriteTip();
            PreferencesUtils.putBoolean(WriteStoryActivity.this, "key_first_write", false);
        }

    }

    /**
     * The sources are tried in order: the parent story extra, then a "storyDraft" extra, then a
     * fresh draft. In the fresh draft, parentId, rootId and levelNum are 0, and a parentId of 0
     * marks a top-level story in showDraft and submit. In the parent case the draft arrives
     * through LiveData, so the fields stay empty until the observer runs. The observer runs again
     * on each emission, and each run overwrites the fields.
     */
    private void resolveDraft() {

        parentStory = getIntent().getParcelableExtra("parentStory");
        draft = (StoryDraftEntity) getIntent().getSerializableExtra("storyDraft");

        if (parentStory != null) {
            viewModel.observeDraft(parentStory.getStoryId())
                    .observe(this, draft -> prepareDraftFromParent(draft));
        } else if(draft != null) {
            showDraft(draft);
        } else{
            //创建一个全新的草稿
            draft = new StoryDraftEntity();
            draft.created = System.currentTimeMillis();
            draft.parentId = 0;
            draft.rootId = 0;
            draft.levelNum = 0;
            showDraft(draft);
        }

    }

    /**
     * 从父故事组装一个草稿
     * @param draft 已有的草稿，可能为null
     */
    private void prepareDraftFromParent(StoryDraftEntity draft) {

        if(draft != null)this.draft = draft;
        else{
            //草稿箱中没有，就创建一个空草稿，然后根据需要填充值
            this.draft = new StoryDraftEntity();
            this.draft.created = System.currentTimeMillis();
            this.draft.title = parentStory.getTitle();
        }

        // The lineage fields are rewritten even on an existing draft, so it always matches the
        // current parent. For example, a parent at level 2 gives levelNum 3, which showDraft
        // displays as "第4层".
        this.draft.rootId = parentStory.rootId;
        this.draft.levelNum = parentStory.level + 1;
        this.draft.parentId = parentStory.getStoryId();
        this.draft.parentStoryTitle = parentStory.getTitle();
        this.draft.parentStoryContent1 = parentStory.getContent1();
        this.draft.parentStoryContent2 = parentStory.getContent2();
        this.draft.parentStoryEnding = parentStory.getEnding();

        //这是一个续写故事，沿用父故事的频道标签
        List<String> channels = parentStory.getChannels();
        // When the parent has no channels, the draft keeps the labels it already had, or none if
        // it is new.
        if(channels != null && !channels.isEmpty()) {
            String channelsText =  joinLabels(channels);
            this.draft.labels = channelsText;
        }

        showDraft(this.draft);
    }

    /**
     * Joins channel codes with ";" and skips entries equal to "1001". For example,
     * ["1001","a","b"] gives "a;b", while an empty list or one with only "1001" gives "".
     */
    private String joinLabels(List<String> channels) {

        StringBuilder str = new StringBuilder();

        for (String channel : channels){
            if (channel.equals("1001")){
                continue;
            }
            if(str.length() == 0) {
                str.append(channel);
            } else {
                str.append(";" + channel);
            }
        }
        return str.toString();
    }

    /**
     * Each of the three text fields refreshes the shared counters on every change. On gaining
     * focus, each field gets a LengthFilter of MAX_LENGTH minus the lengths of the other two.
     */
    private void initViews() {

        labelsView = (LabelsView) findViewById(R.id.labels);
        titleEdit = (EditText) findViewById(R.id.et_title);
        content1Edit = (EditText) findViewById(R.id.et_content1);
        content2Edit = (EditText) findViewById(R.id.et_content2);
        endingEdit = (EditText) findViewById(R.id.et_ending);
        videoUrlEdit = (EditText) findViewById(R.id.et_video_url);
        hideEndingSwitch = (Switch) findViewById(R.id.sw_hide_ending);

        content1SizeText = (TextView) findViewById(R.id.tv_content1_size);
        String format = "请输入第一段内容(%d/%d)";
        String str = String.format(format, 0, MAX_LENGTH);
        content1SizeText.setText(str);

        content2SizeText = (TextView) findViewById(R.id.tv_content2_size);
        format = "请输入第二段内容(%d/%d)";
        str = String.format(format, 0, MAX_LENGTH);
        content2SizeText.setText(str);

        content3SizeText = (TextView) findViewById(R.id.tv_content3_size);
        format = "请输入结尾(%d/%d)";
        str = String.format(format, 0, MAX_LENGTH);
        content3SizeText.setText(str);

        content1Edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCounters();
            }
        });

        content1Edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    int len2 = content2Edit.length();
                    int len3 = endingEdit.length();
                    // For example, with 300 characters in content2 and 200 in ending, focusing
                    // content1 caps it at 500.
                    int rest = MAX_LENGTH - len2 - len3;
                    content1Edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(rest)});
                }
            }
        });

        // Until it first gains focus, content2 is capped at MAX_LENGTH alone; content1 and ending
        // carry no filter until they are focused.
        content2Edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        content2Edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int len = s.length();
                updateCounters();
            }

        });

        content2Edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    //1000 - 已经输入长度
                    int len1 = content1Edit.length();
                    int len3 = endingEdit.length();
                    int rest = MAX_LENGTH - len1 - len3;
                    content2Edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(rest)});
                }
            }
        });

        endingEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int len = s.length();
                updateCounters();
            }
        });

        endingEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    int len1 = content1Edit.length();
                    int len2 = content2Edit.length();
                    int rest = MAX_LENGTH - len1 - len2;
                    endingEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(rest)});
                }
            }
        });

        // When more than 10 characters are inserted at once, as in a paste, and the whole text is
        // not a URL, the text is replaced by the URL LinkUrlUtil extracts from it. The text is
        // left as it is when no URL is found.
        videoUrlEdit.addTextChangedListener(new TextWatcher() {


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //复制粘贴时，取出其中的URL
                if (count > 10 && !LinkUrlUtil.isUrl(s)) {
                    String realUrl = LinkUrlUtil.getURL(s);
                    if (realUrl != null) {
                        videoUrlEdit.setText(realUrl);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) { }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
        });
    }

    /**
     * All three labels show the same combined length. For example, 120 + 80 + 50 characters give
     * "(250/1000)" in each label.
     */
    private void updateCounters() {
        int len = 0;
        len += content1Edit.length();
        len += content2Edit.length();
        len += endingEdit.length();

        String format = "请输入第一段内容(%d/%d)";
        String str = String.format(format, len, MAX_LENGTH);
        content1SizeText.setText(str);

        format = "请输入第二段内容(%d/%d)";
        str = String.format(format, len, MAX_LENGTH);
        content2SizeText.setText(str);

        format = "请输入结尾(%d/%d)";
        str = String.format(format, len, MAX_LENGTH);
        content3SizeText.setText(str);
    }

    /**
     * 将草稿内容显示到文本框
     */
    private void showDraft(StoryDraftEntity draft) {

        // A non-empty parentStoryTitle marks a continuation, whose toolbar shows the level that
        // the new story will occupy.
        if (!TextUtils.isEmpty(draft.parentStoryTitle))
        {
            String title = String.format("第%d层", draft.levelNum +1);
            setToolbarTitle(title);
        }
        else
        {
            setToolbarTitle("我要创作");
        }

        // setText fires the TextWatchers, so the counters update here to the loaded draft's
        // lengths.
        titleEdit.setText(draft.title);
        content1Edit.setText(draft.content1);
        content2Edit.setText(draft.content2);
        endingEdit.setText(draft.ending);
        videoUrlEdit.setText(draft.videoUrl);
        // A checked switch means the ending is hidden, so it is stored inverted as isEndingShow,
        // matching saveInputToDraft.
        hideEndingSwitch.setChecked(!draft.isEndingShow);

        // Continuations take their labels from the parent in prepareDraftFromParent, so there is
        // nothing to pick here.
        if (draft.parentId != 0){
            //续写类型的故事不用显示标签
            labelsView.setVisibility(View.GONE);
        }

    }

    
    @Override
    protected void onPause() {
        super.onPause();

        // The fields are copied on every pause, even after a submission; only the save below
        // depends on the draft's isEmpty check and on submitted.
        saveInputToDraft();
        //已经提交过的故事不再保存草稿
        if(!draft.isEmpty() && submitted == false){

            // Storing the returned entity lets a new draft pick up its stored id, which
            // handleSubmitResponse later uses to delete it. A failed save leaves the draft as it
            // was and shows nothing.
            viewModel.saveDraft(draft)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<StoryDraftEntity>() {
                        @Override
                        public void accept(StoryDraftEntity draftEntity) throws Exception {
                            onDraftSaved(draftEntity);
                        }

                        public void onDraftSaved(StoryDraftEntity draft) throws Exception {
                            WriteStoryActivity.this.draft = draft;
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            onDraftSaveError(throwable);
                        }
                        public void onDraftSaveError(Throwable e) throws Exception {
                        }
                    });
        }
    }

    /**
     * 将当前输入内容都填充到draft草稿中去
     */
    private void saveInputToDraft() {

        // Only the video URL is trimmed; the title and text fields are kept exactly as typed.
        draft.content1 = content1Edit.getText().toString();
        draft.content2 = content2Edit.getText().toString();
        draft.title = titleEdit.getText().toString();
        draft.ending = endingEdit.getText().toString();
        draft.videoUrl = videoUrlEdit.getText().toString().trim();
        draft.updated = System.currentTimeMillis();
        draft.isEndingShow = !hideEndingSwitch.isChecked();

    }

    /**
     *
     * @return
     * true: 校验成功，表单没有问题
     * false: 校验失败，表单有问题，整个提交过程需要被终止
     */
    private boolean validateInput() {

        // Every rule is checked without stopping at the first failure, so several toasts can
        // appear from one submit.
        boolean validateOK = true;

        if (TextUtils.isEmpty(draft.title)) {
            ToastUtils.showShortToast(this, "标题不能为空");
            validateOK = false;
        }

        if (TextUtils.isEmpty(draft.content1)) {
            ToastUtils.showShortToast(this, "第一段内容不能为空");
            validateOK = false;
        }

        //视频地址为非必填
        if (!TextUtils.isEmpty(draft.videoUrl)) {
            String url = draft.videoUrl.toLowerCase();
            SpannableString spannableString = new SpannableString(url);
            boolean linked = Linkify.addLinks(spannableString, Linkify.WEB_URLS);
            if (!linked || (!url.startsWith("http") && !url.startsWith("https"))) {
                ToastUtils.showShortToast(this, "视频地址不合法");
                validateOK = false;
            }
        }

        return validateOK;
    }

    /**
     * 提交过程分多步
     * 第一步，将输入内容同步到草稿
     * 第二步，将草稿内容提交到服务器
     * 第三步，成功提交后删除草稿箱中的草稿，并提示提交成功
     */
    private void submit() {

        saveInputToDraft();

        if (!validateInput()) {
            //表单校验有问题，阻止继续
            return;
        }

        //只取第一个选中的标签
        if(draft.parentId == 0){
            // Top-level drafts take the first selected label's code; with nothing selected,
            // draft.labels is left as it was. Continuations keep the labels inherited from the
            // parent.
            List<ChannelEntity> list = labelsView.getSelectLabelDatas();
            if(list != null && !list.isEmpty()){
                draft.labels = list.get(0).getChannelCode();
            }
        }

        //第二步，将草稿内容提交服务器
        showProgress("提交故事...");

        // The progress dialog closes on completion or on error; handleSubmitResponse itself leaves
        // it open, and the success dialog appears above it until completion.
        addDisposable(viewModel.submitStory(draft)
                .subscribe(
                        response -> handleSubmitResponse(response),
                        e -> handleSubmitError(e),
                        () -> dismissProgress()
                ));
    }

    //服务器返回结果会走这里
    private void handleSubmitResponse(BaseResponse baseResponse) throws Exception {
        if (ApiUtils.isSuccessCode(baseResponse.getCode())) {
            submitted = true;
            // An id of 0 means the draft was never stored. A fresh draft gets a non-zero id once
            // an onPause save returns. The delete is subscribed without handling its result.
            if (draft.id != 0) {
                //提交成功了，当前有ID的说明是草稿箱过来的，将草稿中原有数据删除
                viewModel.deleteDraft(draft.id).subscribe();
            }
            showSubmitSuccess();
        }
        //走到这里说明请求成功了，但是服务器端返回了错误码
        else {
            ToastUtils.showShortToast(getContext2(), baseResponse.getDesc());
        }
    }

    //提交失败会走这里
    private void handleSubmitError(Throwable throwable) throws Exception {
        ToastUtils.showShortToast(getContext2(), throwable.getMessage());
        dismissProgress();
    }
    /**
     * Drops channels whose name contains "推荐", then appends the current user's joinedChannel and
     * myChannel when they are set. It shows the result in labelsView by channel name. A load error
     * is only logged, which leaves the labels empty.
     */
    private void loadChannels() {

        ChannelRepository channelRepository = new ChannelRepository();
        addDisposable(channelRepository.loadChannels()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ChannelEntity>>() {
                    @Override
                    public void accept(List<ChannelEntity> channelEntities) throws Exception {
                        onChannelsLoaded(channelEntities);
                    }

                    public void onChannelsLoaded(List<ChannelEntity> channels) throws Exception {

                        List<ChannelEntity> validChannels = new ArrayList<>();
                        for(ChannelEntity channel: channels) {
                            if(channel.channelName.contains("推荐")) {
                                continue;
                            }
                            validChannels.add(channel);
                        }

                        //在标签中也显示用户的私有渠道
                        if(UserSession.getCurrentUser() != null) {
                            Channel channel = UserSession.getCurrentUser().joinedChannel;
                            if(channel != null) {
                                validChannels.add(new ChannelEntity(channel.getChannelCode(), channel.getChannelName()));
                            }
                            channel = UserSession.getCurrentUser().myChannel;
                            if(channel != null) {
                                validChannels.add(new ChannelEntity(channel.getChannelCode(), channel.getChannelName()));

                            }
                        }

                        labelsView.setLabels(validChannels, new LabelsView.LabelTextProvider<ChannelEntity>() {
                            @Override
                            public CharSequence getLabelText(TextView textView, int i, ChannelEntity channelEntity) {
                                //这里返回显示的文本,可以是SpannableString
                                return channelEntity.getChannelName();
                            }
                        });
                    }
                }, e -> logError(e)));

    }

    /**
     * String.valueOf turns a null message into "null", because Log.e needs a message string.
     */
    private static void logError(Throwable e) throws Exception {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }

    /**
     * Only the first call creates the dialog; later calls while it exists keep the old message. It
     * cannot be cancelled, so it stays until dismissProgress.
     */
    private void showProgress(String tip) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(tip);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Clearing the field lets the next showProgress create a new dialog; a second call finds null
     * and does nothing.
     */
    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Shown once by onCreate; the OK button only closes the dialog.
     */
    private void showFirstWriteTip() {
        // 设置提示框标题
        new AlertDialog.Builder(this).setTitle("提示")
                .setMessage("您写的内容，会自动保存到草稿箱哦!")
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create().show();
    }

    /**
     * When the app config enables it, the bonus text is added after a blank line. The dialog
     * cannot be cancelled, so confirm is the only way out, and it finishes the activity.
     */
    private void showSubmitSuccess() {

        String infoMessage;
        if(AppConfigStore.getInstance().isAddBonusInfo()){
            infoMessage = "您的故事已提交成功!" + "\n\n" + AppConfigStore.getInstance().getBonusInfoText();
        } else{
            infoMessage = "您的故事已提交成功!";
        }

        // 设置提示框标题
        new AlertDialog.Builder(this).setTitle("提示")
                .setMessage(infoMessage)
                .setCancelable(false)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).create().show();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Closes a progress dialog still showing from a pending submit, so it is not left attached to
     * the destroyed window.
     */
    @Override
    protected void onDestroy() {
        dismissProgress();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.edit_activity_write_story;
    }
}
