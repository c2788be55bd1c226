/*
 * Fragment that shows the current user's stored DebugDataTab records as grouped entries and lets
 * the user select and delete them. getData reads every record, keeps the user's own, groups them
 * into TrackSouceBean entries and hands the list to a fresh TrackSouceAdapter. The icons switch
 * between a normal bar (layout1) and a selection bar (layout2). Deletion goes through a confirm
 * dialog whose handler deletes by id and then calls getData again. From onCreate to onDestroy the
 * fragment is registered on the default EventBus, so a RefrenshLocalSouceData event also triggers
 * getData.
 */
package cn.solvoza.carya.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.solvoza.carya.R;
import cn.solvoza.carya.adapter.TrackSouceAdapter;
import cn.solvoza.carya.bean.TrackSouceBean;
import cn.solvoza.carya.eventbus.EventsRefrenshData;
import cn.solvoza.carya.table.DebugDataTab;
import cn.solvoza.carya.util.DebugDataOpration;
import cn.solvoza.carya.util.DialogService;
import cn.solvoza.carya.util.IsNull;
import cn.solvoza.carya.util.MyLog;
import cn.solvoza.carya.util.SPUtils;
import cn.solvoza.carya.util.TableOpration;
import cn.solvoza.carya.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocalSouceLineFG extends BaseFragment {
	private ListView mListView;
	private LayoutInflater mInflater;
	private View views;
	private View layout1, layout2;
	private TextView tv_num1, tv_num2, tv_ok;
	private ImageView img_manager, img_del;
	private CheckBox checkbox;
	private Button btndelete;
	TrackSouceAdapter mAdapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so the subscriber method below receives
		// events for the whole life of the fragment.
		EventBus.getDefault().register(this);
		mInflater = LayoutInflater.from(getActivity());

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view tree is built once and reused; a view can have only one parent, so it is
		// detached from its old container before it is returned again.
		if (views != null) {
			if (views.getParent() != null) {
				ViewGroup parent = (ViewGroup) views.getParent();
				parent.removeView(views);
			}
		} else {
			views = mInflater.inflate(R.layout.fm_tracksoucelinemap, null);
			mListView = (ListView) views.findViewById(R.id.localsouceline_lv);
			layout1 = views.findViewById(R.id.layout1);
			layout2 = views.findViewById(R.id.layout2);
			tv_num1 = (TextView) views.findViewById(R.id.tv_num);
			tv_num2 = (TextView) views.findViewById(R.id.tv_num2);
			tv_ok = (TextView) views.findViewById(R.id.tv_ok);
			img_manager = (ImageView) views.findViewById(R.id.img_manager);
			img_del = (ImageView) views.findViewById(R.id.img_del);
			checkbox = (CheckBox) views.findViewById(R.id.checkbox);
			btndelete = (Button) views.findViewById(R.id.btn_delete);
			// Listeners are set before getData creates mAdapter; this works because they touch
			// mAdapter only when clicked.
			initListener();
			getData();
		}

		return views;
	}

	private void initListener() {
		img_manager.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				layout1.setVisibility(View.GONE);
				layout2.setVisibility(View.VISIBLE);
				// Enters selection mode by swapping the bars; tv_ok reverses both steps.
				mAdapter.setCheckBoxVisibility();

			}
		});

		checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				mAdapter.check(isChecked);
			}
		});

		tv_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				layout1.setVisibility(View.VISIBLE);
				layout2.setVisibility(View.GONE);
				mAdapter.setCheckBoxGONE();

			}
		});
		img_del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyLog.printInfo("onStop", "setOnClickListener:::::::" + mAdapter.getSelectNum());
				String num = mAdapter.getSelectNum();
				// An empty selection shows a prompt instead of the dialog.
				if (IsNull.isNull(num)) {
					ToastUtil.showShort(getActivity(), getString(R.string.Please_choose_delete_item));
				} else {
					// The last character is dropped before splitting, because the selection string
					// is expected to end with a comma: "12,15," becomes "12,15", which gives two
					// ids and a count of 2 in the message.
					String[] nums = num.substring(0, num.length() - 1).split(",");
					AlertDialog isExit = new AlertDialog.Builder(getActivity()).create();
					isExit.setTitle(getString(R.string.prompt));
					isExit.setMessage(getString(R.string.soucedelete1) + nums.length + getString(R.string.soucedelete2));
					isExit.setButton(getString(R.string.dl_ok), listener);
					isExit.setButton2(getString(R.string.dl_cancel), listener);
					isExit.show();
				}
			}
		});
	}

	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			int resultCode = 0;
			switch (which) {
			case AlertDialog.BUTTON_POSITIVE:// "确认"按钮：删除选中的记录
				// The wait dialog is closed at the end of getData, after the list is rebuilt.
				DialogService.showWaitDialog(getActivity(), "");
				// The selection is read again here instead of being taken from the click handler,
				// and it is parsed the same way.
				String num = mAdapter.getSelectNum();
				String[] nums = num.substring(0, num.length() - 1).split(",");
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < nums.length; i++) {
					// Each id is parsed as a long and deleted one at a time; resultCode is only
					// logged and is overwritten on each pass.
					resultCode = TableOpration.delete(DebugDataTab.class, Long.parseLong(nums[i]));
					MyLog.printInfo("onStop", "第" + (i + 1) + "条删除结果返回码：：" + resultCode);
				}
				layout2.setVisibility(View.GONE);
				layout1.setVisibility(View.VISIBLE);
				getData();
				dialog.dismiss();
				break;
			case AlertDialog.BUTTON_NEGATIVE:// "取消"第二个按钮取消对话框
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Cleared and refilled by each getData call and passed to every new adapter, so all adapters
	 * share this one list.
	 */
	private List<TrackSouceBean<DebugDataTab>> datas = new ArrayList<TrackSouceBean<DebugDataTab>>();

	private void getData() {
		datas.clear();
		List<DebugDataTab> listlines = DebugDataOpration.Find();
		List<DebugDataTab> listline = new ArrayList<DebugDataTab>();
		// A record is kept only when its user phone equals the saved USERNAME, ignoring case.
		String username = SPUtils.getValue(getActivity(), "USERNAME", "");
		for (int i = 0; i < listlines.size(); i++) {
			if (listlines.get(i).getUserphone().equalsIgnoreCase(username)) {
				listline.add(listlines.get(i));
			}

		}
		// Reverses the user's records from the order in which Find returned them; this order
		// carries into every group below.
		Collections.reverse(listline);
		// The count covers all of the user's records, including any that end up in no group.
		tv_num1.setText("( " + listline.size() + " " + getString(R.string.times) + " )");
		// The ten fixed mode groups come first, in this order, and each is added even when empty.
		List<String> mList = new ArrayList<String>();
		mList.add("0-100km/h");
		mList.add("100-200km/h");
		mList.add("0-200m");
		mList.add("0-400m");
		mList.add("100-0km/h");
		mList.add("60-160km/h");
		mList.add("80Km/h-5s");
		mList.add("speed_up");
		mList.add("speed_down");
		mList.add("distance");
		for (int j = 0; j < mList.size(); j++) {
			List<DebugDataTab> ll = new ArrayList<DebugDataTab>();
			for (int k = 0; k < listline.size(); k++) {
				MyLog.printInfo("time", "major_id::" + listline.get(k).getMajorid() + "::major_name::" + listline.get(k).getMajorname());
				// A fixed group takes records whose mode matches its key, ignoring case, and whose
				// majorid is 0; a majorid 0 record with any other mode appears in no group.
				if (listline.get(k).getMode().equalsIgnoreCase(mList.get(j)) && listline.get(k).getMajorid() == 0) {
					ll.add(listline.get(k));
				}
			}
			// Three keys get localized titles; the others use the key text itself as the title.
			if (mList.get(j).equalsIgnoreCase("speed_up")) {
				datas.add(new TrackSouceBean<DebugDataTab>(getString(R.string.custom_speed_up), "line", ll));
			} else if (mList.get(j).equalsIgnoreCase("speed_down")) {
				datas.add(new TrackSouceBean<DebugDataTab>(getString(R.string.custom_speed_down), "line", ll));
			} else if (mList.get(j).equalsIgnoreCase("distance")) {
				datas.add(new TrackSouceBean<DebugDataTab>(getString(R.string.custom_distance), "line", ll));
			} else {
				datas.add(new TrackSouceBean<DebugDataTab>(mList.get(j), "line", ll));
			}
		}
		// 按 majorid 分组的记录
		List<Integer> majorList = new ArrayList<Integer>();
		for (int m = 0; m < listline.size(); m++) {
			// Collects each distinct non-zero majorid in order of first appearance.
			if (listline.get(m).getMajorid() != 0 && !majorList.contains(listline.get(m).getMajorid())) {
				majorList.add(listline.get(m).getMajorid());
			}
		}
		for (int n = 0; n < majorList.size(); n++) {
			List<DebugDataTab> ll = new ArrayList<DebugDataTab>();
			for (int o = 0; o < listline.size(); o++) {
				if (listline.get(o).getMajorid() == majorList.get(n).intValue()) {
					ll.add(listline.get(o));
				}
			}
			if (ll.size() > 0) {
				// Each majorid group is titled with the majorname of its first record. Example:
				// two majorid 0 records with mode 0-400m and three records with majorid 7 give
				// eleven entries, with the 0-400m group holding two and a final group for 7
				// holding three.
				datas.add(new TrackSouceBean<DebugDataTab>(ll.get(0).getMajorname(), "line", ll));
			}
		}
		mAdapter = new TrackSouceAdapter<DebugDataTab>(datas, getActivity());
		mListView.setAdapter(mAdapter);
		// Closes the wait dialog opened by the delete confirmation.
		DialogService.closeWaitDialog();

	}

	/**
	 * Runs on the main thread because getData touches views and the adapter.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void RefrenshLocalSouceData(EventsRefrenshData.RefrenshLocalSouceData event) {
		MyLog.printInfo("time", "RefrenshLocalSouceData------localSouceLineFg");
		getData();
	}
}
