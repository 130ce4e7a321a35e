/*
 * Drives the first page of the refund form inside RefundOrderFirstFragment. The fragment must call
 * createView first, because every init method looks up its views in rootView; the init methods
 * then bind the views, dialogs and upload presenter. getData fetches the order's refund reasons,
 * and its callback either fills the order number and the reason grid or shows the no-network
 * layout. The picture list baseMediaBeans is shared with MediaAdapter and is changed by event-bus
 * actions, camera results and removals. submit checks the inputs in a fixed order and then hands
 * the order id, the first checked reason, the text and the pictures to UploadPicturePresenter.
 */
package wuba.zhaobiao.order.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huangye.commonlib.utils.JsonUtils;
import com.lorvitec.R;
import com.lorvitec.adapter.RefundReasonAdapter;
import com.lorvitec.bean.tt.RefundBaseBean;
import com.lorvitec.bean.tt.RefundFirstCommitBean;
import com.lorvitec.bean.tt.RefundFirstReasonEntity;
import com.lorvitec.callback.DialogCallback;
import com.lorvitec.eventbus.EventAction;
import com.lorvitec.factory.RefundVMFactory;
import com.lorvitec.mediator.RefundMediator;
import com.lorvitec.photomodule.BaseMediaBean;
import com.lorvitec.photomodule.MediaAdapter;
import com.lorvitec.photomodule.MediaPicBean;
import com.lorvitec.photomodule.PhotoBean;
import com.lorvitec.photomodule.ViewSinglePhotoActivity;
import com.lorvitec.picupload.UICallback;
import com.lorvitec.utils.ActivityUtils;
import com.lorvitec.utils.AnimationController;
import com.lorvitec.utils.KeyboardUtil;
import com.lorvitec.utils.NetUtils;
import com.lorvitec.utils.StringUtils;
import com.lorvitec.utils.ToastUtils;
import com.lorvitec.view.AttentionDialog;
import com.lorvitec.view.HorizontialListView;
import com.lorvitec.view.ResultDialog;
import com.lorvitec.view.UploadPicDialog;
import com.lorvitec.view.ZhaoBiaoDialog;
import com.lzy.okhttputils.OkHttpUtils;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import wuba.zhaobiao.Statistics.HYMob;
import wuba.zhaobiao.Statistics.YMMob;
import wuba.zhaobiao.common.model.BaseModel;
import wuba.zhaobiao.order.fragment.RefundOrderFirstFragment;
import wuba.zhaobiao.order.utils.UploadPicturePresenter;

/**
 * Acts as the click listener for the submit button, the description area and the three
 * picture-picker buttons; onClick tells them apart by view id.
 */
public class RefundOrderFirstModel extends BaseModel implements View.OnClickListener {

    /**
     * The owning fragment. It supplies the Activity for dialogs and requests, and it receives the
     * camera result because startActivityForResult is called on it.
     */
    private RefundOrderFirstFragment context;
    private View rootView;
    private TextView tv_order_number;

    private GridView gridView_quit_reason;
    private RefundReasonAdapter refundReasonAdapter;//退款原因适配器

    private RelativeLayout rl_refund_desc;//退款描述父布局
    private EditText et_refund_desc;//退款描述

    private TextView tv_hint_count;//退款问题限制字数
    private HorizontialListView hlv_photo_container;
    private TextView tv_hint_text;
    private MediaAdapter mediaAdapter;
    /**
     * Holds the current pictures and is handed to MediaAdapter at construction. Some event
     * handlers replace this field with a new list, so refreshDatas must be called each time to
     * keep the adapter in step.
     */
    private List<BaseMediaBean> baseMediaBeans = new ArrayList<>();//图片对应的Javabean数据源

    private Button btn_refund_submit;

    private View select_view;
    private Button btn_toggle_gallery;
    private Button btn_toggle_camera;
    private View btn_toggle_select_pic;

    /**
     * Target file of the last camera launch. takeCamera sets it before starting the camera, and
     * fillData reads it later.
     */
    private String photo_path;

    private UploadPicturePresenter uploadPresenter;

    private UploadPicDialog uploadPicDialog;
    private ResultDialog resultDialog_success;
    private ResultDialog resultDialog_failure;

    private AttentionDialog refund_reason_dialog;//退款原因为空
    private AttentionDialog refund_desc_dialog;//退款描述为空
    private ZhaoBiaoDialog confirmDialog_upload;//提交凭证

    /**
     * Null until a response's "data" field parses. Both submit paths read its order id, so
     * submitting depends on a successful load.
     */
    private RefundFirstCommitBean refundFirstCommitBean;

    private View layout_no_internet;
    private View rl_submit;


    /**
     * Only keeps the fragment; no views exist until createView runs.
     */
    public RefundOrderFirstModel(RefundOrderFirstFragment context) {
        this.context = context;
    }

    public void createView(LayoutInflater inflater, ViewGroup container) {
        // Passes attachToRoot false so the fragment can return the view from getView() and let the
        // framework attach it.
        rootView = inflater.inflate(R.layout.fragment_refund_order_first, container, false);
    }

    //初始化退款订单
    public void initOrderNumber() {
        tv_order_number = (TextView) rootView.findViewById(R.id.tv_order_number);
    }

    //初始化退款原因
    public void initRefundReason() {
        createRefundReason();
        createReasonAdapter();
    }

    private void createRefundReason() {
        gridView_quit_reason = (GridView) rootView.findViewById(R.id.gridView_quit_reason);
    }

    private void createReasonAdapter() {
        // Starts with an empty list so the grid can be bound before the network data arrives;
        // setRefundOrderReasonView fills it later.
        refundReasonAdapter = new RefundReasonAdapter(context.getActivity(), new ArrayList<RefundFirstReasonEntity>());
        gridView_quit_reason.setAdapter(refundReasonAdapter);
    }

    //初始化退款描述
    public void initRefundDescription() {
        createRefundDescription();
        setRefundDescriptionListener();
    }

    private void createRefundDescription() {
        rl_refund_desc = (RelativeLayout) rootView.findViewById(R.id.rl_refund_desc);
        et_refund_desc = (EditText) rootView.findViewById(R.id.et_refund_desc);
    }

    private void setRefundDescriptionListener() {
        // Makes the whole surrounding layout a tap target for the description box (see the
        // rl_refund_desc case in onClick).
        rl_refund_desc.setOnClickListener(this);

        et_refund_desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                tv_hint_count.setText("" + (300 - length));
            }
        });

        et_refund_desc.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Clears the placeholder once the box gains focus. It is not restored on blur.
                if (hasFocus) {
                    ((EditText) v).setHint("");
                }
            }
        });
    }

    //初始化字数限制提示
    public void initLimitNumber() {
        tv_hint_count = (TextView) rootView.findViewById(R.id.tv_hint_count);
    }

    //初始化图片容器
    public void initPhotoContainer() {
        createPhotoContainer();
        initPhotoAdapter();
    }

    private void createPhotoContainer() {
        hlv_photo_container = (HorizontialListView) rootView.findViewById(R.id.hlv_photo_container);
    }

    private void initPhotoAdapter() {
        // Binds the adapter to the same list object held in baseMediaBeans, so in-place additions
        // and removals affect what the adapter holds.
        mediaAdapter = new MediaAdapter(context.getActivity(), baseMediaBeans, true, 9);
        hlv_photo_container.setAdapter(mediaAdapter);
    }

    //初始化图片提示文本
    public void initPhotoPoint() {
        tv_hint_text = (TextView) rootView.findViewById(R.id.tv_hint_text);
    }

    //初始化退款按钮
    public void initSubmitButton() {
        createSubmitButton();
        setSubmitButtonListener();
    }

    private void createSubmitButton() {
        btn_refund_submit = (Button) rootView.findViewById(R.id.btn_refund_submit);
    }

    private void setSubmitButtonListener() {
        btn_refund_submit.setOnClickListener(this);
    }

    //初始化图片选择框
    public void initPhotoSelect() {
        // Wires the picker overlay and its gallery, camera and toggle buttons. All of their clicks
        // go to onClick.
        createSelectView();
        initToggleGallery();
        initToggleCarema();
        initToggleSelectPicture();
    }

    private void createSelectView() {
        select_view = rootView.findViewById(R.id.select_view);
    }

    private void initToggleGallery() {
        createToggleGallery();
        setToggleGalleryListener();
    }

    private void createToggleGallery() {
        btn_toggle_gallery = (Button) rootView.findViewById(R.id.btn_toggle_gallery);
    }

    private void setToggleGalleryListener() {
        btn_toggle_gallery.setOnClickListener(this);
    }

    private void initToggleCarema() {
        createToggleCarema();
        setToggleCameraListener();
    }

    private void createToggleCarema() {
        btn_toggle_camera = (Button) rootView.findViewById(R.id.btn_toggle_camera);
    }

    private void setToggleCameraListener() {
        btn_toggle_camera.setOnClickListener(this);
    }

    private void initToggleSelectPicture() {
        createToggleSelectPicture();
        setToggleSelectPictureListener();
    }

    private void createToggleSelectPicture() {
        btn_toggle_select_pic = rootView.findViewById(R.id.btn_toggle_select_pic);
    }

    private void setToggleSelectPictureListener() {
        btn_toggle_select_pic.setOnClickListener(this);
    }

    //初始化无网络状态view
    public void initNoNetView() {
        // Shown when the reason request fails or its data cannot be parsed.
        layout_no_internet = rootView.findViewById(R.id.layout_no_internet);
    }

    //初始化等待提交view
    public void waitSubmitView() {
        // Overlay that is visible while a submission with pictures is running. The data-load paths
        // also hide it.
        rl_submit = rootView.findViewById(R.id.rl_submit);
    }

    //得到根view
    public View getView() {
        return rootView;
    }

    //初始化presenter
    public void initPresenter() {
        // Must run before submit, which calls submitRefund on this presenter.
        uploadPresenter = new UploadPicturePresenter(context.getActivity());
    }

    //初始化上传图片dialog
    public void initUploadPictureDialog() {
        // Progress dialog that the upload callbacks show on the first progress report.
        uploadPicDialog = new UploadPicDialog(context.getActivity());
    }

    //初始化提交结果dialog
    public void initSubmitSuccessDialog() {
        String message = StringUtils.getStringByResId(context.getActivity(), R.string.refund_submit_success);
        resultDialog_success = new ResultDialog(context.getActivity(), "提交成功", R.drawable.refund_result_success, message);
        // Confirming success dismisses the dialog and leaves the page through the Activity's back
        // handling.
        resultDialog_success.setListener(new ResultDialog.RequestOkListener() {
            @Override
            public void onRequestOkClick() {
                resultDialog_success.dismiss();
                context.getActivity().onBackPressed();
            }
        });
    }

    public void initSubmitFailureDialog() {
        String message = StringUtils.getStringByResId(context.getActivity(), R.string.refund_submit_failure);
        resultDialog_failure = new ResultDialog(context.getActivity(), "提交失败", R.drawable.refund_result_fail, message);
        // Confirming failure only dismisses the dialog, so the user stays on the filled form and
        // can submit again.
        resultDialog_failure.setListener(new ResultDialog.RequestOkListener() {
            @Override
            public void onRequestOkClick() {
                resultDialog_failure.dismiss();
            }
        });
    }

    //获取数据
    public void getData(String orderId) {
        // GET with the order id. The response goes to getRefundOrderReasonRespons, which is
        // created with needProgress true.
        OkHttpUtils.get("https://bidding.example/app/cancelOrder").params("orderId", orderId).execute(
                new getRefundOrderReasonRespons(context.getActivity(), true));
    }

    //有订单数据
    private void hasData(String s) {
        // Parsing errors come back as null rather than an exception, so this null check is the
        // only failure signal.
        refundFirstCommitBean = getDiffRefundOrderPage(s);
        if (refundFirstCommitBean == null) {
            // A "data" field that cannot be parsed is shown as a failed request.
            rl_submit.setVisibility(View.GONE);
            layout_no_internet.setVisibility(View.VISIBLE);
            return;
        }
        setRefundOrderReasonView();
    }

    //将原始JSON数据中的data转化为退款第一页的javabean
    private RefundFirstCommitBean getDiffRefundOrderPage(String s) {
        // Stays null if the JSON, the "data" field or the bean conversion throws, because the
        // catch swallows every Exception.
        RefundFirstCommitBean bean = null;
        try {
            JSONObject result = JSON.parseObject(s);

            // The page type is fixed, so RefundVMFactory is always asked for the same bean class.
            // The result is cast to RefundFirstCommitBean.
            int pageType = 1;
            Class<? extends RefundBaseBean> beanClass = RefundVMFactory.getBeanClass(pageType);
            bean = (RefundFirstCommitBean) JsonUtils.jsonToObject(result.getString("data"), beanClass);

        } catch (Exception e) {

        }
        return bean;
    }

    //设置订单号、退款原因数据
    private void setRefundOrderReasonView() {
        // Hides both overlays in case an earlier failure or submission left one visible.
        rl_submit.setVisibility(View.GONE);
        layout_no_internet.setVisibility(View.GONE);
        tv_order_number.setText(refundFirstCommitBean.getOrderId());
        List<RefundFirstReasonEntity> reasonEntities = refundFirstCommitBean.getCancelReasons();
        // Gives the adapter the reasons from the response, then binds it to the grid again.
        refundReasonAdapter.refreshDataSources(reasonEntities);
        gridView_quit_reason.setAdapter(refundReasonAdapter);
    }

    //@eventbus事件
    public void dealwithEventBus(EventAction eventAction) {
        // Dispatches picture events raised by the media views. Each case that changes the picture
        // list ends with refreshDatas so the horizontal list redraws.
        switch (eventAction.type) {
            case EVENT_GRIDVIEW_ITEM_CLOSE:
                BaseMediaBean baseMediaBean = (BaseMediaBean) eventAction.data;
                deleteExistJavaBean(baseMediaBean);
                mediaAdapter.refreshDatas(baseMediaBeans);
                break;

            case EVENT_GRIDVIEW_ITEM_ADD:
                // Hides the soft keyboard before showing the picker overlay, so the keyboard does
                // not cover the gallery and camera buttons.
                HYMob.getDataList(context.getActivity(), "328");
                KeyboardUtil.hideSoftInput(context.getActivity());
                select_view.setVisibility(View.VISIBLE);
                AnimationController.showRotateTranslateAnimation(btn_toggle_select_pic, btn_toggle_gallery, btn_toggle_camera);
                break;

            case EVENT_GRIDVIEW_ITEM:
                BaseMediaBean bean = (BaseMediaBean) eventAction.data;
                // The index is -1 if no picture has the tapped URL. The viewer gets a fresh
                // MediaPicBean copy of the whole list, not only the tapped item.
                goToViewSinglePhotoActivity(context.getActivity(), indexOfJavaBean(bean), transferToMediaPicBean(baseMediaBeans));//跳到查看单个图片view
                break;

            case EVENT_SELECTED_AVATAR:
                PhotoBean photoBean = (PhotoBean) eventAction.data;
                // Replaces the whole list with what the gallery returned. The gallery was opened
                // with the current list, so existing pictures come back as part of the selection.
                baseMediaBeans = transferToBaseMediaBean(photoBean.getBeans());
                mediaAdapter.refreshDatas(baseMediaBeans);
                break;

            case EVENT_BACK_FROM_VIEW_SINGLE:
                // The viewer may have removed pictures, so its returned list becomes the new data
                // source.
                ArrayList<MediaPicBean> mediaBeans = (ArrayList) eventAction.data;
                baseMediaBeans = transferToBaseMediaBean(mediaBeans);
                mediaAdapter.refreshDatas(baseMediaBeans);
                break;
        }
    }

    //删除现存的图片对应的JavaBean,如果有一张图片地址等于传入的url,该图片的JavaBean将会从数据源的baseMediaBeans中被移除
    private void deleteExistJavaBean(BaseMediaBean baseMediaBean) {
        // Matches by URL, then stops after the first match; at most one entry is removed per
        // event. The removal call passes the event's own object, so List.remove decides by that
        // object's equals.
        for (int i = 0; i < baseMediaBeans.size(); i++) {
            BaseMediaBean existBean = baseMediaBeans.get(i);
            if (existBean.getUrl().equals(baseMediaBean.getUrl())) {
                baseMediaBeans.remove(baseMediaBean);
                break;
            }
        }
    }

    //跳转到单个图片查看Activity
    private void goToViewSinglePhotoActivity(Context context, int index, ArrayList<MediaPicBean> mediaPicBeans) {
        Intent intent = ViewSinglePhotoActivity.newIntent(context, index, mediaPicBeans);
        context.startActivity(intent);
    }

    //返回图片地址等于传入url的图片在数据源baseMediaBeans中的位置
    private int indexOfJavaBean(BaseMediaBean baseMediaBean) {
        // Returns the position of the first entry whose URL equals the given bean's URL. Returns
        // -1 when none matches, including on an empty list.
        for (int i = 0; i < baseMediaBeans.size(); i++) {
            BaseMediaBean existBean = baseMediaBeans.get(i);
            if (existBean.getUrl().equals(baseMediaBean.getUrl())) {
                return i;
            }
        }
        return -1;
    }

    //将MediaPicBean类型的集合转化为BaseMediaBean类型的集合
    private ArrayList<BaseMediaBean> transferToBaseMediaBean(List<MediaPicBean> mediaPicBeans) {
        // Builds a new list instead of editing the field. Every entry gets the same constructor
        // argument and keeps only its URL.
        ArrayList<BaseMediaBean> baseMediaBeans = new ArrayList<>();
        for (int i = 0; i < mediaPicBeans.size(); i++) {
            BaseMediaBean baseMediaBean = new BaseMediaBean(1, mediaPicBeans.get(i).getUrl());
            baseMediaBeans.add(baseMediaBean);
        }
        return baseMediaBeans;
    }

    //将photo_path对应的图片加入数据源
    public void fillData() {
        // Depends on takeCamera having set photo_path; before any camera launch it is null. The
        // bean is appended to the live list, so the adapter sees it after the refresh.
        BaseMediaBean mediaBean = new MediaPicBean(photo_path);
        baseMediaBeans.add(mediaBean);
        mediaAdapter.refreshDatas(baseMediaBeans);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_refund_submit:
                submit();
                break;

            case R.id.rl_refund_desc:
                et_refund_desc.requestFocus();//获取焦点
                // Requests focus and then toggles the soft input, so tapping anywhere in the
                // description area opens the keyboard for the text box.
                InputMethodManager inputMethodManager = (InputMethodManager) et_refund_desc.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;

            case R.id.btn_toggle_gallery:
                select_view.setVisibility(View.GONE);
                // Passes the current pictures as a MediaPicBean list, so the gallery starts with
                // them already selected.
                ActivityUtils.goToGalleryActivity(context.getActivity(), 9, 1, transferToMediaPicBean(baseMediaBeans));
                AnimationController.hideRotateTranslateAnimation(select_view, btn_toggle_select_pic, btn_toggle_gallery, btn_toggle_camera);
                break;

            case R.id.btn_toggle_camera:
                select_view.setVisibility(View.GONE);
                AnimationController.hideRotateTranslateAnimation(select_view, btn_toggle_select_pic, btn_toggle_gallery, btn_toggle_camera);
                // The overlay is hidden before the camera starts, so it is not showing when the
                // user comes back from the camera.
                takeCamera();
                HYMob.getDataList(context.getActivity(), "414");
                break;

            case R.id.btn_toggle_select_pic:
                // The toggle button only closes the overlay; the hide animation is given
                // select_view along with the buttons.
                AnimationController.hideRotateTranslateAnimation(select_view, btn_toggle_select_pic, btn_toggle_gallery, btn_toggle_camera);
                break;
        }
    }

    //将BaseMediaBean类型的集合转化为MediaPicBean类型的集合
    private ArrayList<MediaPicBean> transferToMediaPicBean(List<BaseMediaBean> baseMediaBeans) {
        // Copies only the URL of each entry into a new MediaPicBean. Changes the receiver makes to
        // the copy do not touch baseMediaBeans.
        ArrayList<MediaPicBean> mediaPicBeans = new ArrayList<>();
        for (int i = 0; i < baseMediaBeans.size(); i++) {
            MediaPicBean mediaPicBean = new MediaPicBean(baseMediaBeans.get(i).getUrl());
            mediaPicBeans.add(mediaPicBean);
        }
        return mediaPicBeans;
    }

    //拍照
    private void takeCamera() {
        // The photo is written to external storage, so without a mounted card only a toast is
        // shown and no camera is started.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            ToastUtils.showToast(context.getString(R.string.sd_card_does_not_exist));
        } else {
            try {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // mkdirs creates the Bidding folder on first use, including any missing parents.
                String pathS = Environment.getExternalStorageDirectory().toString() + "/Bidding";
                File path = new File(pathS);
                if (!path.exists()) {
                    path.mkdirs();
                }
                // The current time in milliseconds makes each file name unique per capture, so a
                // new photo does not overwrite an earlier one.
                File file = new File(path, "Bidding" + System.currentTimeMillis() + ".JPEG");
                Uri mOutPutFileUri = Uri.fromFile(file);
                // Recorded before launch because EXTRA_OUTPUT makes the camera write to this file.
                // The path cannot be recovered from the result Intent, so fillData relies on this
                // field.
                photo_path = file.getPath();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
                // Started through the fragment with request code 10, so the result is delivered to
                // the fragment's onActivityResult, not the Activity's.
                context.startActivityForResult(intent, 10);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //提交
    private void submit() {
        HYMob.getDataList(context.getActivity(), "329");
        // The checks run in this order, and the first one that fails stops the submit: network, a
        // selected reason, a non-empty description, text that GBK can encode, then whether any
        // picture is attached.
        if (!NetUtils.isNetworkConnected(context.getActivity())) {
            ToastUtils.showToast("没有网络,请检查网络设置");
        } else if (RefundMediator.checkedId.size() == 0) {
            initRefundReasonDialog();
        } else if (TextUtils.isEmpty(et_refund_desc.getText().toString())) {
            initRefundDescriptionDialog();
        } else if (!(Charset.forName("GBK").newEncoder().canEncode(et_refund_desc.getText().toString()))) {
            ToastUtils.showToast("请不要输入例如表情等特殊字符");
        } else if (baseMediaBeans.size() == 0) {
            // With no pictures the user is asked to confirm. That dialog's positive button submits
            // without pictures.
            initConfirmUploadDialog();
        } else {
            // Shows the waiting overlay before starting the upload. The success and failure
            // callbacks hide it again.
            rl_submit.setVisibility(View.VISIBLE);
            uploadPresenter.submitRefund(context.getActivity(), refundFirstCommitBean.getOrderId(), RefundMediator.checkedId.get(0),
                    et_refund_desc.getText().toString(), mediaAdapter.getDataSources(), new UICallback() {
                        @Override
                        public void onUploadPicSuccess(String msg) {
                            uploadPicDialog.dismiss();
                            resultDialog_success.show();
                            rl_submit.setVisibility(View.GONE);
                        }

                        @Override
                        public void onUploadPicFailure(String err) {
                            // On failure the UI is updated only while the fragment is still
                            // attached, and the update is posted with runOnUiThread.
                            if (context.isAdded()) {
                                context.getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        uploadPicDialog.dismiss();
                                        resultDialog_failure.show();
                                        rl_submit.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onUploadPrecent(String precent) {
                            // The progress dialog is shown on the first progress report that
                            // arrives while an Activity exists. Later reports only update the
                            // percentage.
                            if (context.getActivity() != null) {
                                if (uploadPicDialog != null) {
                                    if (!uploadPicDialog.isShowing()) {
                                        uploadPicDialog.show();
                                    }
                                }
                            }
                            uploadPicDialog.setUploadProgress(precent);
                        }
                    });
        }
    }

    //初始化退款原因dialog
    private void initRefundReasonDialog() {
        // Every failed check builds a new dialog and replaces the field. Its OK button only
        // dismisses it.
        String title = StringUtils.getStringByResId(context.getActivity(), R.string.write_refund_reason);
        refund_reason_dialog = new AttentionDialog(context.getActivity(), title, R.drawable.refund_attention);
        refund_reason_dialog.setListener(new AttentionDialog.RequestOkListener() {
            @Override
            public void onRequestOkClick() {
                refund_reason_dialog.dismiss();
            }
        });
        refund_reason_dialog.show();
    }

    //初始化退款描述dialog
    private void initRefundDescriptionDialog() {
        // Same pattern as the reason dialog, shown when the description is empty.
        String title = StringUtils.getStringByResId(context.getActivity(), R.string.write_refund_desc);
        refund_desc_dialog = new AttentionDialog(context.getActivity(), title, R.drawable.refund_attention);
        refund_desc_dialog.setListener(new AttentionDialog.RequestOkListener() {
            @Override
            public void onRequestOkClick() {
                refund_desc_dialog.dismiss();
            }
        });
        refund_desc_dialog.show();
    }

    //初始化上传图片提示dialog
    private void initConfirmUploadDialog() {
        String title = StringUtils.getStringByResId(context.getActivity(), R.string.upload_pic_suggest);
        // The positive button submits at once with an empty picture list. The negative button only
        // dismisses, so the user can attach pictures and submit again.
        confirmDialog_upload = new ZhaoBiaoDialog(context.getActivity(), title);
        confirmDialog_upload.setPositiveText(StringUtils.getStringByResId(context.getActivity(), R.string.submit_direct));
        confirmDialog_upload.setNagativeText(StringUtils.getStringByResId(context.getActivity(), R.string.upload_evidence));
        confirmDialog_upload.setOnDialogClickListener(new ZhaoBiaoDialog.onDialogClickListener() {
            @Override
            public void onDialogOkClick() {
                confirmDialog_upload.dismiss();
                // Same upload call as in submit, but this path does not show or hide the rl_submit
                // overlay.
                uploadPresenter.submitRefund(context.getActivity(), refundFirstCommitBean.getOrderId(), RefundMediator.checkedId.get(0),
                        et_refund_desc.getText().toString(), mediaAdapter.getDataSources(), new UICallback() {
                            @Override
                            public void onUploadPicSuccess(String msg) {
                                uploadPicDialog.dismiss();
                                resultDialog_success.show();
                            }

                            @Override
                            public void onUploadPicFailure(String err) {
                                uploadPicDialog.dismiss();
                                resultDialog_failure.show();
                            }

                            @Override
                            public void onUploadPrecent(String precent) {
                                // Shows the progress dialog only if it is not already showing and
                                // the Activity is not finishing, then sets the percentage.
                                if (!uploadPicDialog.isShowing()) {
                                    if (!context.getActivity().isFinishing()) {
                                        if (uploadPicDialog != null) {
                                            uploadPicDialog.show();
                                        }
                                    }
                                }
                                uploadPicDialog.setUploadProgress(precent);
                            }
                        });
            }

            @Override
            public void onDialogCancelClick() {
                confirmDialog_upload.dismiss();
            }
        });
        confirmDialog_upload.show();
    }

    public void releaseSources() {
        //清除背景,释放view对图片资源的引用
        tv_hint_text.setBackgroundResource(0);
        btn_refund_submit.setBackgroundResource(0);
        System.gc();//只是建议系统回收,并不保证立即回收
    }

    //统计
    public void statisticsStart() {
        // Reports that the page became visible, under the fragment's name. It should be paired
        // with statisticsPause.
        YMMob.getInstance().onResumeFragment("RefundOrderFirstFragment");
    }

    public void statisticsPause() {
        YMMob.getInstance().onPauseFragment("RefundOrderFirstFragment");
    }

    //获取退款第一页数据回调
    private class getRefundOrderReasonRespons extends DialogCallback<String> {

        /**
         * The needProgress flag is passed through to DialogCallback, whose progress handling
         * decides what the user sees while the request runs.
         */
        public getRefundOrderReasonRespons(Activity context, Boolean needProgress) {
            super(context, needProgress);
        }

        @Override
        public void onResponse(boolean b, String s, Request request, @Nullable Response response) {
            // A null body is ignored, which leaves the views as they were before the request.
            if (s != null) {
                hasData(s);
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
            // Calls the parent error handling first, then hides the waiting overlay and shows the
            // no-network layout.
            super.onError(isFromCache, call, response, e);
            rl_submit.setVisibility(View.GONE);
            layout_no_internet.setVisibility(View.VISIBLE);//显示无网络
        }
    }
}
