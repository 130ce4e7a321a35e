/*
 * Drives a screen for re-submitting a refund on an order. It inflates the layout and looks up each
 * view in separate init calls, then loads the earlier refund result with an HTTP GET and fills the
 * text views. Evidence pictures live in baseMediaBeans, which feeds a MediaAdapter shown in a
 * horizontal list; event-bus actions, gallery and camera picks, and the photo viewer all replace
 * or extend that list. Submitting checks the network and the list and asks for confirmation. It
 * then hands the adapter's data to UploadPicturePresenter, whose callbacks drive a progress dialog
 * and a result dialog. createView must run before any init call, and initPresenter,
 * initUploadPictureDialog, initNoNetView and waitSubmitView must run before a submit or a reply,
 * since those paths use their fields without null checks.
 */
package wuba.zhaobiao.order.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.huangye.commonlib.utils.JsonUtils;
import com.lorvitec.R;
import com.lorvitec.bean.RefundResultBean;
import com.lorvitec.callback.DialogCallback;
import com.lorvitec.eventbus.EventAction;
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
import com.lorvitec.utils.UserUtils;
import com.lorvitec.view.HorizontialListView;
import com.lorvitec.view.ResultDialog;
import com.lorvitec.view.UploadPicDialog;
import com.lorvitec.view.ZhaoBiaoDialog;
import com.lzy.okhttputils.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import wuba.zhaobiao.Statistics.HYMob;
import wuba.zhaobiao.Statistics.YMMob;
import wuba.zhaobiao.common.model.BaseModel;
import wuba.zhaobiao.order.fragment.RefundOrderAgainFragment;
import wuba.zhaobiao.order.utils.UploadPicturePresenter;

/**
 * Acts as the view-side model of RefundOrderAgainFragment and as the one click listener for the
 * submit button and the three picture-source buttons, which onClick tells apart by view id.
 */
public class RefundOrderAgainModel extends BaseModel implements View.OnClickListener {
    /**
     * Owning fragment; its getActivity() supplies the Context for the dialogs, adapter, request
     * and intents, so these calls need the fragment to be attached.
     */
    private RefundOrderAgainFragment context;
    private View rootView;
    private TextView tv_refund_result_content;
    private TextView tv_order_id_content;
    private TextView tv_refund_reason_content;
    private TextView tv_refund_desc_content;
    private TextView tv_refund_evidence_content;
    private HorizontialListView horizontialListView;
    private MediaAdapter mediaAdapter;
    /**
     * Current evidence pictures; several event cases replace this list with a new one, so the
     * adapter must be refreshed with the field after each change.
     */
    private List<BaseMediaBean> baseMediaBeans = new ArrayList<>();
    private Button btn_refund_submit;
    private UploadPicturePresenter uploadPresenter;
    private UploadPicDialog uploadPicDialog;
    private Button btn_toggle_gallery;
    private Button btn_toggle_camera;
    private View btn_toggle_select_pic;
    /**
     * File path of the last camera shot; set before the camera starts and read by fillData.
     */
    private String photo_path;
    private View select_view;
    private View layout_no_internet;
    /**
     * Parsed reply of getData; stays null until a reply parses, and submitting reads its order id.
     */
    private RefundResultBean refundResultBean;
    private ZhaoBiaoDialog notUploadPicDialog;
    private ZhaoBiaoDialog confirmAddPicDialog;
    private ResultDialog resultDialog_success;
    private ResultDialog resultDialog_failure;
    /**
     * Overlay shown while the upload runs and hidden again on each outcome.
     */
    private View rl_submit;
    public RefundOrderAgainModel(RefundOrderAgainFragment context) {
        this.context = context;
    }
    /**
     * Inflates without attaching, so the fragment returns getView() itself; every later lookup
     * searches this root, so this must run first.
     */
    public void createView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_refund_order_again,container, false);
    }
    public void initRefundOrderResult() {
        tv_refund_result_content = (TextView) rootView.findViewById(R.id.tv_refund_result_content);
    }
    public void initRefundOrderID() {
        tv_order_id_content = (TextView) rootView.findViewById(R.id.tv_order_id_content);
    }
    public void initRefundOrderReason() {
        tv_refund_reason_content = (TextView) rootView.findViewById(R.id.tv_refund_reason_content);
    }
    public void initRefundOrderDescription() {
        tv_refund_desc_content = (TextView) rootView.findViewById(R.id.tv_refund_desc_content);
    }
    public void initRefundOrderEvidence() {
        tv_refund_evidence_content = (TextView) rootView.findViewById(R.id.tv_refund_evidence_content);
    }
    /**
     * Finds the horizontal list before creating the adapter, because the adapter is set on that
     * list; the adapter gets the same 9 that the gallery picker is given.
     */
    public void initSupplementaryEvidence() {
        createSupplementaryEvidence();
        initEvidenceAdapter();
    }
    private void createSupplementaryEvidence() {
        horizontialListView = (HorizontialListView) rootView.findViewById(R.id.hlv_photo_container);
    }

    private void initEvidenceAdapter() {
        mediaAdapter = new MediaAdapter(context.getActivity(),baseMediaBeans, true, 9);
        horizontialListView.setAdapter(mediaAdapter);
    }
    public void initSubmitRefundOrder() {
        createSubmitRefundOrder();
        setSubmitRefundOrderListener();
    }

    private void createSubmitRefundOrder() {
        btn_refund_submit = (Button) rootView.findViewById(R.id.btn_refund_submit);
    }

    private void setSubmitRefundOrderListener() {
        btn_refund_submit.setOnClickListener(this);
    }

    /**
     * Wires the overlay and its three buttons to this listener; dealWithEventBus and onClick show
     * and hide them, so this must run before any add event.
     */
    public void initPhotoSelect() {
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
    public void initNoNetView() {
        layout_no_internet = rootView.findViewById(R.id.layout_no_internet);
    }
    /**
     * Only looks up the progress overlay; the confirm dialog shows it, and each reply and upload
     * outcome hides it.
     */
    public void waitSubmitView() {
        rl_submit = rootView.findViewById(R.id.rl_submit);
    }
    public View getView() {
        return rootView;
    }
    public void initPresenter() {
        uploadPresenter = new UploadPicturePresenter(context.getActivity());
    }
    public void initUploadPictureDialog() {
        uploadPicDialog = new UploadPicDialog(context.getActivity());
    }

    /**
     * Applies event-bus actions from the picture list and picker screens. Close removes one
     * picture, add opens the source chooser, and an item tap opens the viewer at that picture's
     * index. Selected results and back-from-viewer results replace the whole list with new beans
     * built from their URLs.
     */
    public void dealWithEventBus(EventAction action) {
        switch (action.type) {
            case EVENT_GRIDVIEW_ITEM_CLOSE:
                BaseMediaBean baseMediaBean = (BaseMediaBean) action.data;
                deleteExistJavaBean(baseMediaBean);
                mediaAdapter.refreshDatas(baseMediaBeans);
                break;
            case EVENT_GRIDVIEW_ITEM_ADD:
                HYMob.getDataList(context.getActivity(),"328");
                // The keyboard is hidden before the chooser overlay and its animation are shown.
                KeyboardUtil.hideSoftInput(context.getActivity());
                select_view.setVisibility(View.VISIBLE);
                AnimationController.showRotateTranslateAnimation(btn_toggle_select_pic, btn_toggle_gallery, btn_toggle_camera);
                break;
            case EVENT_GRIDVIEW_ITEM:
                BaseMediaBean bean = (BaseMediaBean) action.data;
                // The index comes from URL matching, so a bean not in the list gives -1.
                goToViewSinglePhotoActivity(context.getActivity(), indexOfJavaBean(bean), transferToMediaPicBean(baseMediaBeans));
                break;
            case EVENT_SELECTED_AVATAR:
                PhotoBean photoBean = (PhotoBean) action.data;
                // Replacing rather than appending keeps the list equal to the picker's full
                // selection; the adapter then gets the new list object.
                baseMediaBeans =  transferToBaseMediaBean(photoBean.getBeans());
                mediaAdapter.refreshDatas(baseMediaBeans);
                break;
            case EVENT_BACK_FROM_VIEW_SINGLE:
                ArrayList<MediaPicBean> beans = (ArrayList<MediaPicBean>) action.data;
                baseMediaBeans = transferToBaseMediaBean(beans);
                mediaAdapter.refreshDatas(baseMediaBeans);
                break;
        }
    }
    /**
     * Stops at the first URL match, so at most one removal is made per call; a URL that matches
     * nothing leaves the list unchanged.
     */
    private void deleteExistJavaBean(BaseMediaBean baseMediaBean) {
        for (int i = 0; i < baseMediaBeans.size(); i++) {
            BaseMediaBean mediaBean = baseMediaBeans.get(i);
            if (mediaBean.getUrl().equals(baseMediaBean.getUrl())) {
                baseMediaBeans.remove(baseMediaBean);
                break;
            }
        }
    }
    /**
     * Builds and starts the viewer intent with the Context passed in, not with the fragment.
     */
    public void goToViewSinglePhotoActivity(Context context, int index, ArrayList<MediaPicBean> mediaPicBeans) {
        Intent intent = ViewSinglePhotoActivity.newIntent(context, index, mediaPicBeans);
        context.startActivity(intent);
    }
    /**
     * Returns the position of the first bean whose URL equals the given one, or -1 when none does;
     * in a list of three where the second matches, the result is 1. Each list item needs a
     * non-null URL for equals to be called.
     */
    public int indexOfJavaBean(BaseMediaBean baseMediaBean) {
        int i;
        for (i = 0; i < baseMediaBeans.size(); i++) {
            BaseMediaBean mediaBean = baseMediaBeans.get(i);
            if (mediaBean.getUrl().equals(baseMediaBean.getUrl())) {
                return i;
            }
        }
        return -1;
    }
    /**
     * Builds a fresh list with one BaseMediaBean per input URL, passing 1 as the first argument
     * and keeping the input order; an empty input gives an empty list.
     */
    public ArrayList<BaseMediaBean> transferToBaseMediaBean(List<MediaPicBean> mediaPicBeans) {
        ArrayList<BaseMediaBean> baseMediaBeans = new ArrayList<>();
        for (int index = 0;index<mediaPicBeans.size();index++) {
            BaseMediaBean baseMediaBean = new BaseMediaBean(1,mediaPicBeans.get(index).getUrl());
            baseMediaBeans.add(baseMediaBean);
        }
        return baseMediaBeans;
    }
    /**
     * Appends the photo at photo_path and refreshes, so takeCamera must have set photo_path first.
     */
    public void fillData() {
        BaseMediaBean mediaBean = new MediaPicBean(photo_path);
        baseMediaBeans.add(mediaBean);
        mediaAdapter.refreshDatas(baseMediaBeans);
    }

    /**
     * Starts an async GET for the order's earlier refund result; the response class parses it and
     * fills the views, or it shows the no-network layout.
     */
    public  void getData(String orderId) {
        OkHttpUtils.
                get("https://api.example/app/cancelOrder").
                params("orderId", orderId).
                execute(new getRefundOrderReasonRespons(context.getActivity(), true));

    }
    /**
     * Keeps the parsed bean in the field for submit; a null parse swaps the overlay for the
     * no-network layout and returns before any view is filled.
     */
    private void hasData(String s) {
        refundResultBean = getDiffRefundOrderPage(s);
        if (refundResultBean == null) {
            // A reply without the refund result is shown as a failed request.
            rl_submit.setVisibility(View.GONE);
            layout_no_internet.setVisibility(View.VISIBLE);
            return;
        }
        initDatas();
    }
    /**
     * Reads the data member of the JSON reply and maps it to RefundResultBean; any exception, such
     * as one from a reply that is not JSON, yields null, which the caller treats as a failure.
     */
    private RefundResultBean getDiffRefundOrderPage(String s) {
        RefundResultBean bean = null;
        try {
            bean = JsonUtils.jsonToObject(JSON.parseObject(s).getString("data"), RefundResultBean.class);
        } catch (Exception e) {
        }
        return bean;
    }
    /**
     * Hides both the no-network layout and the overlay before filling the five text views from the
     * bean.
     */
    private void initDatas() {
        layout_no_internet.setVisibility(View.GONE);
        rl_submit.setVisibility(View.GONE);
        tv_order_id_content.setText(refundResultBean.getOrderId());
        tv_refund_desc_content.setText(refundResultBean.getDetailDesc());
        tv_refund_evidence_content.setText(refundResultBean.getEvidence());
        tv_refund_reason_content.setText(refundResultBean.getCancelReason());
        tv_refund_result_content.setText(refundResultBean.getCancelResult());
    }
    /**
     * Gallery hides the overlay and opens the picker with the current pictures converted to
     * MediaPicBeans, along with 9 and 1. Camera hides the overlay before starting capture. The
     * chooser button only animates the overlay closed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_refund_submit:
                submit();
                break;
            case R.id.btn_toggle_gallery:
                select_view.setVisibility(View.GONE);
                ActivityUtils.goToGalleryActivity(context.getActivity(), 9, 1,transferToMediaPicBean(baseMediaBeans));
                AnimationController.hideRotateTranslateAnimation(select_view, btn_toggle_select_pic, btn_toggle_gallery, btn_toggle_camera);
                break;
            case R.id.btn_toggle_camera:
                select_view.setVisibility(View.GONE);
                AnimationController.hideRotateTranslateAnimation(select_view, btn_toggle_select_pic, btn_toggle_gallery, btn_toggle_camera);
                takeCamera();
                break;
            case R.id.btn_toggle_select_pic:
                AnimationController.hideRotateTranslateAnimation(select_view, btn_toggle_select_pic, btn_toggle_gallery, btn_toggle_camera);
                break;
        }
    }
    /**
     * Without mounted external storage it only shows a toast. Otherwise it creates a Bidding
     * folder under external storage if missing and names the file with the current millisecond
     * time, so shots get distinct names. It then starts capture through the fragment with request
     * code 10, so the result is delivered to the fragment.
     */
    private void takeCamera() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            ToastUtils.showToast(context.getString(R.string.sd_card_does_not_exist));
        } else {
            try {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                String pathS = Environment.getExternalStorageDirectory().toString() + "/Bidding";
                File path = new File(pathS);

                if (!path.exists()) {
                    path.mkdirs();
                }
                File file = new File(path, "Bidding" + System.currentTimeMillis() + ".JPEG");

                Uri mOutPutFileUri = Uri.fromFile(file);
                // Stored before launching, because the capture intent carries the output location
                // only as an extra; fillData reads this path later.
                photo_path = file.getPath();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
                context.startActivityForResult(intent, 10);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Mirror of transferToBaseMediaBean: one MediaPicBean per URL, in the same order.
     */
    public ArrayList<MediaPicBean> transferToMediaPicBean(List<BaseMediaBean> baseMediaBeans) {
        ArrayList<MediaPicBean> mediaPicBeans = new ArrayList<>();
        for (int index = 0;index<baseMediaBeans.size() ;index++) {
            MediaPicBean mediaPicBean = new MediaPicBean(baseMediaBeans.get(index).getUrl());
            mediaPicBeans.add(mediaPicBean);
        }
        return mediaPicBeans;
    }
    /**
     * Logs the click first. With no network it only shows a toast. With network, an empty list
     * opens a notice dialog and a non-empty one opens the confirm dialog that starts the upload.
     */
    private void submit() {
        HYMob.getDataList(context.getActivity(),"329");
        if (!NetUtils.isNetworkConnected(context.getActivity())) {
            ToastUtils.showToast("没有网络,请检查网络设置");
        } else {
            if (baseMediaBeans.size()==0) {
                initNotUploadPictureDialog();
            } else {
                initConfirmAddPictureDialog();
            }
        }
    }
    /**
     * One-button notice: the cancel button is hidden and OK only dismisses, so nothing is sent.
     */
    private void initNotUploadPictureDialog() {
        String content = StringUtils.getStringByResId(context.getActivity(),R.string.not_upload_pic);
        notUploadPicDialog = new ZhaoBiaoDialog(context.getActivity(),content);
        notUploadPicDialog.setCancelButtonGone();
        notUploadPicDialog.setOnDialogClickListener(new ZhaoBiaoDialog.onDialogClickListener() {
            @Override
            public void onDialogOkClick() {
                notUploadPicDialog.dismiss();
            }

            @Override
            public void onDialogCancelClick() {

            }
        });
        notUploadPicDialog.show();
    }
    /**
     * Each call builds a new dialog and stores it in the field that the OK handler reads.
     */
    private void initConfirmAddPictureDialog() {
        String content = StringUtils.getStringByResId(context.getActivity(),R.string.confirm_add_evidence);
        confirmAddPicDialog = new ZhaoBiaoDialog(context.getActivity(),content);
        confirmAddPicDialog.setOnDialogClickListener(new ZhaoBiaoDialog.onDialogClickListener() {
            @Override
            public void onDialogOkClick() {
                // The dismiss is guarded by null and showing checks; the overlay is then shown
                // before the upload starts.
                if (confirmAddPicDialog != null && confirmAddPicDialog.isShowing()) {
                    confirmAddPicDialog.dismiss();
                }
                if (rl_submit != null) {
                    rl_submit.setVisibility(View.VISIBLE);
                }
                // Sends the user id, the order id from the loaded result, an empty string and the
                // adapter's current data; refundResultBean must already be set here, which needs a
                // parsed reply.
                uploadPresenter.submitAddRefund(context.getActivity(),
                        UserUtils.getUserId(context.getActivity()),
                        refundResultBean.getOrderId(),
                        "",
                        mediaAdapter.getDataSources(),
                        new UICallback() {
                            @Override
                            public void onUploadPicSuccess(String msg) {
                                uploadPicDialog.dismiss();
                                initSuccessResultDialog();
                                rl_submit.setVisibility(View.GONE);
                            }

                            @Override
                            public void onUploadPicFailure(String err) {
                                uploadPicDialog.dismiss();
                                initFailureResultDialog();
                                rl_submit.setVisibility(View.GONE);
                            }

                            @Override
                            public void onUploadPrecent(String precent) {
                                if (!uploadPicDialog.isShowing()) {
                                    uploadPicDialog.show();
                                }
                                uploadPicDialog.setUploadProgress(precent);
                            }
                        });
            }

            @Override
            public void onDialogCancelClick() {
                confirmAddPicDialog.dismiss();
            }
        });
        confirmAddPicDialog.show();
    }
    /**
     * OK on success dismisses and calls the activity's onBackPressed, leaving this screen.
     */
    private void initSuccessResultDialog() {
        String content = StringUtils.getStringByResId(context.getActivity(),R.string.refund_submit_success);
        resultDialog_success = new ResultDialog(context.getActivity(),"提交成功", R.drawable.refund_result_success,content);
        resultDialog_success.setListener(new ResultDialog.RequestOkListener() {
            @Override
            public void onRequestOkClick() {
                resultDialog_success.dismiss();
                context.getActivity().onBackPressed();
            }
        });
        resultDialog_success.show();
    }
    /**
     * OK on failure only dismisses, so the screen stays open and the user can submit again.
     */
    private void initFailureResultDialog() {
        String content = StringUtils.getStringByResId(context.getActivity(),R.string.refund_submit_failure);
        resultDialog_failure = new ResultDialog(context.getActivity(),"提交失败", R.drawable.refund_result_fail,content);
        resultDialog_failure.setListener(new ResultDialog.RequestOkListener() {
            @Override
            public void onRequestOkClick() {
                resultDialog_failure.dismiss();
            }
        });
        resultDialog_failure.show();
    }
    /**
     * Response handler for getData; the base class receives the activity and the progress flag.
     */
    private class getRefundOrderReasonRespons extends DialogCallback<String> {
        public getRefundOrderReasonRespons(Activity context, Boolean needProgress) {
            super(context, needProgress);
        }

        @Override
        public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
            // A null body is ignored and the views keep their state.
            if (s != null) {
                hasData(s);
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
            // The base handler runs first, then the overlay is swapped for the no-network layout.
            super.onError(isFromCache, call, response, e);
            rl_submit.setVisibility(View.GONE);
            layout_no_internet.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Reports resume and pause of this screen under the fragment's name.
     */
    public void statisticsStart() {
        YMMob.getInstance().onResumeFragment("RefundOrderAgainFragment");
    }
    public void statisticsPause() {
        YMMob.getInstance().onPauseFragment("RefundOrderAgainFragment");
    }
}
