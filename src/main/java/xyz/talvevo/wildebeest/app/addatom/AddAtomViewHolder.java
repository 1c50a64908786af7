/*
 * Drives a form screen for creating an atom. The view model binds an OK button and a RecyclerView
 * whose adapter edits one shared AddAtomData, and the OK button validates that data before sending
 * it. Submission builds an AtomInformation from the form, wraps it with the stored user id and
 * access token, and posts it through AtomRequests.add while a progress dialog is shown. On a 200
 * status the activity finishes with RESULT_OK. Child screens return a group or classify through
 * onActivityResult, which updates the same data and refreshes the list. Back and the home button
 * close the screen without saving.
 */
package xyz.talvevo.wildebeest.app.addatom;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import xyz.talvevo.android.view.activity.AbstractActivityViewHolder;
import xyz.talvevo.android.view.util.ToastUtils;
import xyz.talvevo.wildebeest.app.ActivityCode;
import xyz.talvevo.wildebeest.app.R;
import xyz.talvevo.wildebeest.http.client.AtomRequests;
import xyz.talvevo.wildebeest.http.client.request.AddAtomRequestBody;
import xyz.talvevo.wildebeest.http.client.response.AtomClassify;
import xyz.talvevo.wildebeest.http.client.response.AtomGroup;
import xyz.talvevo.wildebeest.http.client.response.AtomInformation;
import xyz.talvevo.wildebeest.http.response.HttpResponseBody;
import xyz.talvevo.wildebeest.retrofit.ResultCallBack;
import xyz.talvevo.wildebeest.util.ProfileUtil;

public class AddAtomViewHolder extends AbstractActivityViewHolder<Activity, AddAtomViewHolder.ViewModel> {

  public AddAtomViewHolder(Activity activity) {
    super(activity);
  }


  /**
   * Created through viewModel(). Its lazy getters make sure the adapter and the request read the
   * same AddAtomData instance.
   */
  public class ViewModel implements AbstractActivityViewHolder.ViewModel {

    private ImageButton okButton;
    private RecyclerView recyclerView;
    private AddAtomAdapter addAtomAdapter;
    private AddAtomData addAtomData;

    @Override
    public void setViewModels() {
      okButton = getActivity().findViewById(R.id.okButton);
      recyclerView = getActivity().findViewById(R.id.recyclerView);
      // The data object is created here with its flag set, before setRecyclerView builds the
      // adapter, so the adapter receives data that already carries the flag.
      getAddAtomData().setFlag(getActivity().getIntent().getIntExtra("flag", 0));
      setOkButton().setRecyclerView();
    }

    public ViewModel setOkButton() {
      okButton.setOnClickListener(v -> {
        // The checks run in order and stop at the first gap: name (blank after trim), group,
        // description, then location. Only a complete form reaches the request. The description is
        // not trimmed, so one made only of spaces passes.
        if (TextUtils.isEmpty(getAddAtomData().getName().trim())) {
          ToastUtils.show(getActivity(), "请先填写名称");
        } else if (getAddAtomData().getGroup() == null) {
          ToastUtils.show(getActivity(), "请先添加到组");
        } else if (TextUtils.isEmpty(getAddAtomData().getDesc())) {
          ToastUtils.show(getActivity(), "请先填写介绍");
        } else if (getAddAtomData().getLocation() == null) {
          Toast.makeText(getActivity(),"请先选择位置", Toast.LENGTH_SHORT).show();
        } else {
          reqoestForAddAtom();
        }
      });
      return this;
    }

    public ViewModel setRecyclerView() {
      recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
      recyclerView.setAdapter(getAddAtomAdapter());
      recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
      return this;
    }

    /**
     * Built once with the shared data. Later calls, including those from onActivityResult, return
     * this same adapter.
     */
    public AddAtomAdapter getAddAtomAdapter() {
      if (addAtomAdapter == null) {
        addAtomAdapter = new AddAtomAdapter(getActivity(), getAddAtomData());
      }
      return addAtomAdapter;
    }

    public AddAtomData getAddAtomData() {
      if (addAtomData == null) {
        addAtomData = new AddAtomData();
      }
      return addAtomData;
    }

    @Override
    public int containerId() {
      return 0;
    }

    private void reqoestForAddAtom() {
      AddAtomRequestBody addAtomRequestBody = new AddAtomRequestBody();
      addAtomRequestBody
          .setId(ProfileUtil.getUserInformation(getActivity()).getUser().getId())
          .setToken(ProfileUtil.getUserInformation(getActivity()).getAccess_token().getAccess_token());

      AtomInformation atomInformation = new AtomInformation();

      // When no classify has been chosen, a fixed classify id is sent instead.
      if (getAddAtomData().getAtomClassify() == null) {
        atomInformation.setClassifyId("f3b1c55c-6fa5-11e9-87d0-000c29bc9a57");
      } else {
        atomInformation.setClassifyId(getAddAtomData().getAtomClassify().getId());
      }
      // The member count text is parsed here, so with the default "1" the atom is sent with 1
      // member. State is always sent as 1. The poster id is the same user id that the request body
      // carries.
      atomInformation
          .setAtomName(getAddAtomData().getName())
          .setDescription(getAddAtomData().getDesc())
          .setPosterId(ProfileUtil.getUserInformation(getActivity()).getUser().getId())
          .setGroupId(getAddAtomData().getGroup().getId())
          .setLoc(getAddAtomData().getLocation())
          .setCommission(getAddAtomData().getCommission())
          .setMembers(Integer.valueOf(getAddAtomData().getNumberOfMemebers()))
          .setWebsite(getAddAtomData().getWebAddress())
          .setCommission(getAddAtomData().getCommission())
          .setStartAt(getAddAtomData().getStartAt())
          .setEndAt(getAddAtomData().getEndAt())
          .setState(1)
          .setFace(getAddAtomData().getImgUrl());

      // Copies each form contact into a request Contact, keeping its contact text, type id and
      // mask. Every copy gets the same fixed id string.
      for (int i = 0; i < getAddAtomData().getContacts().size(); i ++) {
        atomInformation.getContacts().add(
            new xyz.talvevo.wildebeest.http.client.request.Contact()
                .setId("00000000-0000-0000-0000-000000000000")
                .setContact(getAddAtomData().getContacts().get(i).getContact())
                .setTypeId(getAddAtomData().getContacts().get(i).getType_id())
                .setMask(getAddAtomData().getContacts().get(i).getMask())
        );
      }


      addAtomRequestBody.setAtom(atomInformation);

      // The dialog is shown before the call. It is dismissed from onResponse, or in the catch
      // block if starting the call throws.
      ProgressDialog progressDialog = new ProgressDialog(getActivity());

      try {
        progressDialog.show();

        AtomRequests.add(new HashMap<>(), addAtomRequestBody, new ResultCallBack<HttpResponseBody>(getActivity()) {
          @Override
          public void success(HttpResponseBody httpResponseBody) {
            // Switches to the UI thread before touching views. Only a non-null body with status
            // 200 counts as success, so a null body shows the failure toast.
            AddAtomViewHolder.this.getActivity().runOnUiThread(() -> {
              if (httpResponseBody != null && httpResponseBody.getStatus() == 200) {
                ToastUtils.show(AddAtomViewHolder.this.getActivity(), "添加成功");
                // Reports success to the activity that started this screen.
                AddAtomViewHolder.this.getActivity().setResult(Activity.RESULT_OK);
                AddAtomViewHolder.this.getActivity().finish();
              } else {
                ToastUtils.show(AddAtomViewHolder.this.getActivity(), "添加失败");
              }
            });
          }

          @Override
          public void onResponse(HttpResponseBody httpResponseBody) {
            AddAtomViewHolder.this.getActivity().runOnUiThread(progressDialog::dismiss);
          }
        });
      } catch (Exception e) {
        e.printStackTrace();
        progressDialog.dismiss();
      }
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    switch (requestCode) {
      // The location list result is ignored. The group list result sets a group whenever data is
      // present, whatever the result code. The classify result also requires RESULT_OK.
      case ActivityCode.ACTIVITY_LOCATION_LIST:
        break;

      case ActivityCode.ACTIVITY_GROUP_LIST:
        if (data != null) {
          // Casts the "group" extra. If the extra is absent the group becomes null, and the OK
          // button then rejects the form.
          getViewModel().getAddAtomData().setGroup((AtomGroup) data.getSerializableExtra("group"));
          getViewModel().getAddAtomAdapter().notifyDataSetChanged();
        }
        break;

      case ActivityCode.ACTIVITY_ATOM_CLASSIFY:
        if (resultCode == Activity.RESULT_OK && data != null) {
          getViewModel().getAddAtomData().setAtomClassify((AtomClassify) data.getSerializableExtra("classify"));
          // This is the same adapter that getAddAtomAdapter installed, so the rows redraw from the
          // updated data.
          getViewModel().recyclerView.getAdapter().notifyDataSetChanged();
        }
        break;

      default:
        break;
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Only the home button is handled, and the method still returns false.
    if (android.R.id.home == item.getItemId()) {
      closeForm();
    }
    return false;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back finishes the activity; other keys go on to the activity's own handling.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      closeForm();
      return true;
    }
    return false;
  }

  private void closeForm() {
    getActivity().finish();
  }

  @Override
  public boolean hasDisplayHomeAsUpEnabled() {
    return true;
  }

  @Override
  public boolean hasToolBar() {
    return true;
  }

  @Override
  public String title() {
    // Flag 0 gives the add-atom title, 1 gives the posted-atom info title, and any other value
    // gives an empty title.
    if (getActivity().getIntent().getIntExtra("flag", 0) == 0) {
      return getActivity().getResources().getString(R.string.title_activity_add_atom);
    } else if (getActivity().getIntent().getIntExtra("flag", 0) == 1) {
      return getActivity().getResources().getString(R.string.title_activity_mypost_atom_info);
    }
    return "";
  }

  @Override
  public Toolbar toolBar() {
    return getActivity().findViewById(R.id.toolbar);
  }

  @Override
  public int contentViewId() {
    return R.layout.activity_add_atom;
  }

  @Override
  public ViewModel viewModel() {
    return new ViewModel();
  }

}
