/*
 * Drives the profile screens against the server's tables. Each test logs an account in and opens a
 * screen. It acts through clicks, or by calling onActivityResult directly with the data a picker
 * would return. It then checks the server row and the prefs the screen wrote. Screens started for
 * a result are built from the recorded Intent, and in the sign-up tests their result Intents are
 * handed back with receiveResult, so screens run in the order a user would meet them.
 */
package com.fenvino.android.ui.main.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.SchoolEntity;
import com.fenvino.android.testing.AppTestBase;
import com.fenvino.android.ui.login.PerfectSchoolInfoActivity;
import com.fenvino.android.yxszhfw.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import me.goldze.android.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Personal information (E2), avatar (E3), nickname (E4) and the education form (E5). */
public class ProfileTest extends AppTestBase {

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
    }

    @After
    public void tearDown() {
        MeTesting.logout();
    }

    @Test
    public void changingTheNicknameFromPersonalInformationStoresItOnTheServer() {
        MeTesting.login(server, "p1", "旧名字");
        // Built without an Intent, so the shown nickname must come from the logged-in account.
        PersonalInformationAct info = Robolectric.buildActivity(PersonalInformationAct.class).setup().get();
        assertEquals("旧名字", ((TextView) info.findViewById(R.id.tv_nick_name)).getText().toString());
        info.findViewById(R.id.rl_nick_name).performClick();
        Intent toNick = shadowOf(info).getNextStartedActivity();
        assertEquals(NickNameAct.class.getName(), toNick.getComponent().getClassName());

        // The nickname screen is built from the Intent the info screen recorded.
        NickNameAct nick = Robolectric.buildActivity(NickNameAct.class, toNick).setup().get();
        ((EditText) nick.findViewById(R.id.ed)).setText("新名字");
        nick.findViewById(R.id.confirm).performClick();
        // The screen finishing marks the save as done. After that, both the server row and the
        // NICKNAME pref must hold the new name.
        await(nick::isFinishing);

        assertEquals("新名字", server.store().table("users").find("userId", "p1").get("nickName"));
        assertEquals("新名字", SPUtils.getInstance().getString("NICKNAME"));
    }

    @Test
    public void aNicknameTakenByAnotherAccountIsRefusedAndAnEmptyOneIsNotSent() {
        // The first login creates account p9 named 别人. The second login replaces the logged-in
        // prefs with p2, so 别人 is a name held by another account.
        MeTesting.login(server, "p9", "别人");
        MeTesting.login(server, "p2", "自己");
        NickNameAct nick = Robolectric.buildActivity(NickNameAct.class).setup().get();
        TextView tip = nick.findViewById(R.id.tip);

        // The tip is checked without waiting, so an empty field must be refused within the click,
        // before any request.
        nick.findViewById(R.id.confirm).performClick();
        assertEquals("昵称不能为空", tip.getText().toString());

        ((EditText) nick.findViewById(R.id.ed)).setText("别人");
        nick.findViewById(R.id.confirm).performClick();
        // The taken name must be refused: the screen stays open and p2's stored name is unchanged.
        await(() -> "昵称已被占用".equals(tip.getText().toString()));
        assertFalse(nick.isFinishing());
        assertEquals("自己", server.store().table("users").find("userId", "p2").get("nickName"));
    }

    @Test
    public void aPickedPictureIsUploadedAndBecomesTheAvatar() throws Exception {
        MeTesting.login(server, "p3", "头像");
        PersonalInformationAct info = Robolectric.buildActivity(PersonalInformationAct.class).setup().get();
        info.findViewById(R.id.rl_head).performClick();
        Intent toHead = shadowOf(info).getNextStartedActivity();
        HeadImgActivity head = Robolectric.buildActivity(HeadImgActivity.class, toHead).setup().get();

        // An 8×8 JPEG written to the cache directory gives the screen a real file at the path it
        // is handed.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.jpg");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // what SelectImgActivity hands back
        head.onActivityResult(HeadImgActivity.Companion.getCode(), Activity.RESULT_OK, new Intent().putExtra("path", picture.getAbsolutePath()));
        // getOrDefault treats a missing headAvatar as empty, so the wait ends once the screen has
        // set the field.
        await(() -> !"".equals(String.valueOf(server.store().table("users").find("userId", "p3").getOrDefault("headAvatar", ""))));

        String avatar = (String) server.store().table("users").find("userId", "p3").get("headAvatar");
        // The stored avatar must match the HEADPATH pref, and the file must have been uploaded
        // exactly once.
        assertEquals(avatar, SPUtils.getInstance().getString("HEADPATH"));
        assertEquals(1, server.requests("fenvino_public_common_file_upload").size());
    }

    @Test
    public void theEducationFormSendsThePickedSchoolLevelsAndRemembersTheSchool() {
        MeTesting.login(server, "p4", "学生");
        PersonalInformationAct info = Robolectric.buildActivity(PersonalInformationAct.class).setup().get();
        info.findViewById(R.id.rl_college).performClick();
        Intent toForm = shadowOf(info).getNextStartedActivity();
        // The info screen marks the form as opened from the profile, with from set to person.
        assertEquals("person", toForm.getStringExtra("from"));
        CollegeInfoActivity form = Robolectric.buildActivity(CollegeInfoActivity.class, toForm).setup().get();

        // the school picker lists the server's schools
        form.findViewById(R.id.rl_college_name).performClick();
        // The school picker is started for a result. The test only checks that it lists two
        // schools, then feeds the picks to the form directly.
        Intent toSchools = shadowOf(form).getNextStartedActivityForResult().intent;
        SchoolActivity schools = Robolectric.buildActivity(SchoolActivity.class, toSchools).setup().get();
        androidx.recyclerview.widget.RecyclerView list = schools.findViewById(R.id.cyc);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        // Each request code is paired with the id at the same index, so 101 receives s1 and 104
        // receives s1c1m1k1. Each result carries a SchoolEntity filled from that id's row in
        // schools.
        int[] codes = {101, 102, 103, 104};
        String[] ids = {"s1", "s1c1", "s1c1m1", "s1c1m1k1"};
        for (int i = 0; i < codes.length; i++) {
            Map<String, Object> org = server.store().table("schools").find("orgId", ids[i]);
            SchoolEntity picked = new SchoolEntity();
            picked.setOrgId(ids[i]);
            picked.setOrgName((String) org.get("orgName"));
            picked.setOrgType((String) org.get("orgType"));
            picked.setNextOrgType((String) org.get("nextOrgType"));
            form.onActivityResult(codes[i], Activity.RESULT_OK, new Intent().putExtra("data", picked));
        }
        form.findViewById(R.id.mcommit).performClick();
        await(form::isFinishing);

        // Four picks give four education rows for p4. The school's name is also stored on the user
        // and in prefs, and its id s1 goes into prefs too.
        List<Map<String, Object>> edu = server.store().table("edu").where("userId", "p4");
        assertEquals(4, edu.size());
        assertEquals("北方大学", server.store().table("users").find("userId", "p4").get("orgName"));
        assertEquals("北方大学", SPUtils.getInstance().getString("COLLEGE_NAME"));
        assertEquals("s1", SPUtils.getInstance().getString("COLLEGE_ID"));
    }

    @Test
    public void anUnfinishedEducationFormIsNotSent() {
        MeTesting.login(server, "p5", "新生");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollegeInfoActivity.class).putExtra("from", "person");
        CollegeInfoActivity form = Robolectric.buildActivity(CollegeInfoActivity.class, intent).setup().get();
        // Nothing was picked, so the commit only shows the toast. noneMatch also holds when no
        // setEduInfo request was made at all.
        form.findViewById(R.id.mcommit).performClick();
        await(() -> "请完善学校信息".equals(toastText()));
        assertFalse(form.isFinishing());
        assertTrue(server.requests("fenvino_pass_school_setEduInfo").stream().noneMatch(b -> "p5".equals(b.get("userId"))));
    }

    /** The sign-up school step (nothing in the app opens it; it reads no extras): the picked school's colleges, then commit. */
    @Test
    public void theSignUpSchoolStepListsThePickedSchoolsCollegesAndItsCommitStoresTheEducation() {
        MeTesting.login(server, "p6", "新同学");
        PerfectSchoolInfoActivity step = Robolectric.buildActivity(PerfectSchoolInfoActivity.class).setup().get();
        step.findViewById(R.id.rl_college_name).performClick();
        ShadowActivity.IntentForResult toSchools = shadowOf(step).getNextStartedActivityForResult();
        SchoolActivity schools = Robolectric.buildActivity(SchoolActivity.class, toSchools.intent).setup().get();
        pick(schools, "北方大学");
        // receiveResult hands the picker's result Intent back under the request that started it,
        // as the framework would.
        shadowOf(step).receiveResult(toSchools.intent, Activity.RESULT_OK, shadowOf(schools).getResultIntent());

        step.findViewById(R.id.rl_aca_name).performClick();
        Intent toColleges = shadowOf(step).getNextStartedActivityForResult().intent;
        XueyuanActivity colleges = Robolectric.buildActivity(XueyuanActivity.class, toColleges).setup().get();
        // The college list shows 外国语学院 but not 南方理工学院, so it holds only the picked school's
        // colleges.
        await(() -> byText(colleges.findViewById(R.id.cyc), "外国语学院") != null);
        assertNull(byText(colleges.findViewById(R.id.cyc), "南方理工学院"));
        pick(colleges, "计算机学院");
        shadowOf(step).receiveResult(toColleges, Activity.RESULT_OK, shadowOf(colleges).getResultIntent());

        // The commit must store the school row and then the college row for p6, in that order, and
        // start FirstSelectChannelActivity.
        step.findViewById(R.id.commit).performClick();
        await(step::isFinishing);
        List<Map<String, Object>> edu = server.store().table("edu").where("userId", "p6");
        assertEquals(List.of("北方大学", "计算机学院"), List.of(edu.get(0).get("orgName"), edu.get(1).get("orgName")));
        assertEquals(com.fenvino.android.ui.login.FirstSelectChannelActivity.class.getName(),
                shadowOf(step).getNextStartedActivity().getComponent().getClassName());
    }

    /** "找不到我的学校？" on the sign-up step: the school typed in CollegeEditActivity is stored with the step's year. */
    @Test
    public void aSchoolTypedFromTheSignUpStepIsStoredWithItsYear() {
        MeTesting.login(server, "p7", "转学生");
        PerfectSchoolInfoActivity step = Robolectric.buildActivity(PerfectSchoolInfoActivity.class).setup().get();
        step.findViewById(R.id.collegeNotFound).performClick();
        CollegeEditActivity edit = Robolectric.buildActivity(CollegeEditActivity.class,
                shadowOf(step).getNextStartedActivityForResult().intent).setup().get();
        // The year shown on the step must arrive prefilled in the edit screen's time field, and
        // later be sent as admissionTime.
        String year = ((TextView) step.findViewById(R.id.tvYear)).getText().toString();
        assertEquals(year, ((EditText) edit.findViewById(R.id.etTime)).getText().toString());
        ((EditText) edit.findViewById(R.id.etUniversity)).setText("南方学院");
        ((EditText) edit.findViewById(R.id.etClass)).setText("一班");
        edit.findViewById(R.id.submit).performClick();
        await(edit::isFinishing);
        List<Map<String, Object>> edu = server.store().table("edu").where("userId", "p7");
        // The typed university and class are stored as two education rows, university first.
        assertEquals(List.of("南方学院", "一班"), List.of(edu.get(0).get("orgName"), edu.get(1).get("orgName")));
        assertEquals(year, server.lastRequest("fenvino_pass_school_setEduInfo").get("admissionTime"));
    }

    /** Taps the picker row that shows the name (the row's own view carries the listener). */
    private static void pick(Activity picker, String name) {
        RecyclerView list = picker.findViewById(R.id.cyc);
        await(() -> byText(list, name) != null);
        // byText may return a view nested inside the row. Climbing until the parent is the list
        // reaches the row's own view, which carries the listener.
        View row = byText(list, name);
        while (row.getParent() != list) row = (View) row.getParent();
        row.performClick();
        // A pick must finish the picker, so its result Intent is ready for receiveResult.
        assertTrue(picker.isFinishing());
    }
}
