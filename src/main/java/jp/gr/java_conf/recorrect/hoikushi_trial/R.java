package jp.gr.java_conf.recorrect.hoikushi_trial;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static int alphamotion = 2130771980;
        public static int rotatemotion = 2130771994;
        public static int scalemotion = 2130771995;
        public static int translatemotion = 2130771996;
    }

    public static final class array {
        private array() {}

        public static int programday = 2130903040;
    }

    public static final class color {
        private color() {}

        public static int black = 2131099681;
        public static int blue = 2131099682;
        public static int colorAccent = 2131099693;
        public static int colorPrimary = 2131099694;
        public static int colorPrimaryDark = 2131099695;
        public static int gray = 2131099704;
        public static int green = 2131099705;
        public static int ic_launcher_background = 2131099708;
        public static int indigo = 2131099709;
        public static int red = 2131099732;
        public static int testblue = 2131099745;
        public static int transmissionblack = 2131099748;
        public static int transmissionwhite = 2131099749;
        public static int white = 2131099750;
    }

    public static final class dimen {
        private dimen() {}

        public static int activity_horizontal_margin = 2131165265;
        public static int activity_vertical_margin = 2131165266;
    }

    public static final class drawable {
        private drawable() {}

        public static int frame = 2131230807;
        public static int frame_choice = 2131230808;
        public static int frame_radar = 2131230809;
        public static int frame_scroll = 2131230810;
        public static int frame_successmenu = 2131230811;
        public static int frame_testscore = 2131230812;
        public static int my_scorebar = 2131230819;
        public static int result_scorebar = 2131230833;
        public static int result_scorebar_background = 2131230834;
    }

    public static final class id {
        private id() {}

        public static int answer = 2131296317;
        public static int answer1_button = 2131296318;
        public static int answer2_button = 2131296319;
        public static int answer3_button = 2131296320;
        public static int answer4_button = 2131296321;
        public static int answer5_button = 2131296322;
        public static int answer_margin = 2131296323;
        public static int answerbatsu_button = 2131296324;
        public static int back = 2131296326;
        public static int choice_field = 2131296334;
        public static int genre_descriptionText = 2131296352;
        public static int genre_hoikugenriProgress = 2131296353;
        public static int genre_hokenProgress = 2131296354;
        public static int genre_jidoukateifukushiProgress = 2131296355;
        public static int genre_jisshuuProgress = 2131296356;
        public static int genre_kyouikugenriProgress = 2131296357;
        public static int genre_shakaifukushiProgress = 2131296358;
        public static int genre_shinrigakuProgress = 2131296359;
        public static int genre_shokutoeiyouProgress = 2131296360;
        public static int genre_yougoProgress = 2131296361;
        public static int group1_1gun_label = 2131296362;
        public static int group1_1gun_layout = 2131296363;
        public static int group1_1gun_text = 2131296364;
        public static int group1_bunshou_label = 2131296365;
        public static int group1_bunshou_layout = 2131296366;
        public static int group1_bunshou_text = 2131296367;
        public static int group1_jirei_label = 2131296368;
        public static int group1_jirei_layout = 2131296369;
        public static int group1_jirei_text = 2131296370;
        public static int group1_margin = 2131296371;
        public static int group2_2gun_label = 2131296372;
        public static int group2_2gun_layout = 2131296373;
        public static int group2_2gun_text = 2131296374;
        public static int group2_gogun_label = 2131296375;
        public static int group2_gogun_layout = 2131296376;
        public static int group2_gogun_text = 2131296377;
        public static int group2_margin = 2131296378;
        public static int group2_setsumon_label = 2131296379;
        public static int group2_setsumon_layout = 2131296380;
        public static int group2_setsumon_text = 2131296381;
        public static int group2_zu_image = 2131296382;
        public static int group2_zu_label = 2131296383;
        public static int group2_zu_layout = 2131296384;
        public static int hoikugenri_btn = 2131296387;
        public static int hoken_btn = 2131296388;
        public static int jidoukateifukushi_btn = 2131296397;
        public static int jisshuu_btn = 2131296398;
        public static int kaisetsu_label = 2131296399;
        public static int kaisetsu_text = 2131296400;
        public static int kaitoulayout = 2131296401;
        public static int kyouikugenri_btn = 2131296402;
        public static int next_button = 2131296411;
        public static int program_backone = 2131296420;
        public static int program_drawField = 2131296421;
        public static int program_interruption = 2131296422;
        public static int program_progress = 2131296423;
        public static int program_title = 2131296424;
        public static int program_view = 2131296425;
        public static int progress_text = 2131296428;
        public static int question_label = 2131296429;
        public static int question_text = 2131296430;
        public static int radar_field = 2131296431;
        public static int result_comment = 2131296434;
        public static int result_margin1 = 2131296435;
        public static int result_margin2 = 2131296436;
        public static int result_margin3 = 2131296437;
        public static int result_percentage = 2131296438;
        public static int result_resultpercentage_area = 2131296439;
        public static int result_resultpercentage_label = 2131296440;
        public static int result_resultscore_area = 2131296441;
        public static int result_resultscore_label = 2131296442;
        public static int result_return = 2131296443;
        public static int result_score = 2131296444;
        public static int result_scoreBar = 2131296445;
        public static int result_scoreBarLine = 2131296446;
        public static int result_scoreBar_area = 2131296447;
        public static int result_view = 2131296448;
        public static int return_btn = 2131296449;
        public static int scroll = 2131296453;
        public static int scrollView = 2131296456;
        public static int seigo_text = 2131296467;
        public static int sentakushi_image = 2131296469;
        public static int sentakushi_label = 2131296470;
        public static int sentakushi_text = 2131296471;
        public static int sentakushi_text_large = 2131296472;
        public static int shakaifukushi_btn = 2131296473;
        public static int shinrigaku_btn = 2131296474;
        public static int shokutoeiyou_btn = 2131296475;
        public static int stock_field = 2131296486;
        public static int stock_off_button = 2131296487;
        public static int stock_on_button = 2131296488;
        public static int successmenu_descriptionText = 2131296491;
        public static int test_descriptionText = 2131296506;
        public static int test_description_field = 2131296507;
        public static int test_hoikugenriScore1 = 2131296508;
        public static int test_hoikugenriScore2 = 2131296509;
        public static int test_hoikugenriScore3 = 2131296510;
        public static int test_hokenScore1 = 2131296511;
        public static int test_hokenScore2 = 2131296512;
        public static int test_hokenScore3 = 2131296513;
        public static int test_jidoukateifukushiScore1 = 2131296514;
        public static int test_jidoukateifukushiScore2 = 2131296515;
        public static int test_jidoukateifukushiScore3 = 2131296516;
        public static int test_jisshuuScore1 = 2131296517;
        public static int test_jisshuuScore2 = 2131296518;
        public static int test_jisshuuScore3 = 2131296519;
        public static int test_kyouikugenriScore1 = 2131296520;
        public static int test_kyouikugenriScore2 = 2131296521;
        public static int test_kyouikugenriScore3 = 2131296522;
        public static int test_radarchart = 2131296523;
        public static int test_shakaifukushiScore1 = 2131296524;
        public static int test_shakaifukushiScore2 = 2131296525;
        public static int test_shakaifukushiScore3 = 2131296526;
        public static int test_shinrigakuScore1 = 2131296527;
        public static int test_shinrigakuScore2 = 2131296528;
        public static int test_shinrigakuScore3 = 2131296529;
        public static int test_shokutoeiyouScore1 = 2131296530;
        public static int test_shokutoeiyouScore2 = 2131296531;
        public static int test_shokutoeiyouScore3 = 2131296532;
        public static int test_yougoScore1 = 2131296533;
        public static int test_yougoScore2 = 2131296534;
        public static int test_yougoScore3 = 2131296535;
        public static int title = 2131296541;
        public static int top_product = 2131296546;
        public static int top_startGenre = 2131296547;
        public static int top_startProgram = 2131296548;
        public static int top_startTest = 2131296549;
        public static int top_successRoad = 2131296550;
        public static int yougo_btn = 2131296562;
    }

    public static final class layout {
        private layout() {}

        public static int activity_genredescription = 2131492892;
        public static int activity_main = 2131492893;
        public static int activity_questiondisplay = 2131492894;
        public static int activity_result = 2131492895;
        public static int activity_successmenu = 2131492896;
        public static int activity_successroad_about = 2131492897;
        public static int activity_successroad_app = 2131492898;
        public static int activity_testdescription = 2131492899;
        public static int firstprogramdescription = 2131492901;
        public static int progress_dialog = 2131492910;
        public static int splash = 2131492914;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int alert_icon = 2131558400;
        public static int backone_btn = 2131558401;
        public static int close_btn = 2131558402;
        public static int firstdescription_pic = 2131558403;
        public static int firstdescription_title = 2131558404;
        public static int genre_background = 2131558405;
        public static int genre_hoikugenri = 2131558406;
        public static int genre_hoken = 2131558407;
        public static int genre_jidoukateifukushi = 2131558408;
        public static int genre_jisshuu = 2131558409;
        public static int genre_kyouikugenri = 2131558410;
        public static int genre_percentage_frame = 2131558411;
        public static int genre_question_background = 2131558412;
        public static int genre_shakaifukushi = 2131558413;
        public static int genre_shinrigaku = 2131558414;
        public static int genre_shokutoeiyou = 2131558415;
        public static int genre_yougo = 2131558416;
        public static int hoikugenri_78 = 2131558417;
        public static int ic_launcher = 2131558418;
        public static int ic_launcher_foreground = 2131558419;
        public static int ic_launcher_round = 2131558420;
        public static int jisshuu_17 = 2131558421;
        public static int jisshuu_18 = 2131558422;
        public static int jisshuu_20 = 2131558423;
        public static int jisshuu_21 = 2131558424;
        public static int jisshuu_22 = 2131558425;
        public static int jisshuu_23 = 2131558426;
        public static int jisshuu_24 = 2131558427;
        public static int jisshuu_25 = 2131558428;
        public static int jisshuu_26 = 2131558429;
        public static int jisshuu_30 = 2131558430;
        public static int jisshuu_36 = 2131558431;
        public static int jisshuu_45 = 2131558432;
        public static int jisshuu_54 = 2131558433;
        public static int jisshuu_59 = 2131558434;
        public static int jisshuu_66 = 2131558435;
        public static int jisshuu_67 = 2131558436;
        public static int kateifukushi_75 = 2131558437;
        public static int piano = 2131558438;
        public static int program_background = 2131558439;
        public static int program_question_background = 2131558440;
        public static int question_interruption_btn = 2131558441;
        public static int question_nextquestion = 2131558442;
        public static int question_progress_frame = 2131558443;
        public static int question_progress_title = 2131558444;
        public static int question_stock = 2131558445;
        public static int question_stockrelease = 2131558446;
        public static int question_subtitle_1gun = 2131558447;
        public static int question_subtitle_2gun = 2131558448;
        public static int question_subtitle_answer = 2131558449;
        public static int question_subtitle_bunshou = 2131558450;
        public static int question_subtitle_gogun = 2131558451;
        public static int question_subtitle_jirei = 2131558452;
        public static int question_subtitle_kaisetsu = 2131558453;
        public static int question_subtitle_mondai = 2131558454;
        public static int question_subtitle_seigo = 2131558455;
        public static int question_subtitle_sentakushi = 2131558456;
        public static int question_subtitle_setsumon = 2131558457;
        public static int question_subtitle_zu = 2131558458;
        public static int result_result_title = 2131558459;
        public static int result_scorebar_line = 2131558460;
        public static int result_title = 2131558461;
        public static int return_btn = 2131558462;
        public static int returntop_btn = 2131558463;
        public static int startstudy_title = 2131558464;
        public static int stock_title = 2131558465;
        public static int successroad_about_btn = 2131558466;
        public static int successroad_about_pic1 = 2131558467;
        public static int successroad_about_pic2 = 2131558468;
        public static int successroad_about_pic3 = 2131558469;
        public static int successroad_about_title = 2131558470;
        public static int successroad_app_pic1 = 2131558471;
        public static int successroad_app_pic2 = 2131558472;
        public static int successroad_app_title = 2131558473;
        public static int successroad_background = 2131558474;
        public static int successroad_description = 2131558475;
        public static int successroad_proceed = 2131558476;
        public static int successroad_program_btn = 2131558477;
        public static int successroad_title = 2131558478;
        public static int test_background = 2131558479;
        public static int test_hoikugenri = 2131558480;
        public static int test_hoken = 2131558481;
        public static int test_jidoukateifukushi = 2131558482;
        public static int test_jisshuu = 2131558483;
        public static int test_kyouikugenri = 2131558484;
        public static int test_question_background = 2131558485;
        public static int test_result_title = 2131558486;
        public static int test_sankaimae = 2131558487;
        public static int test_shakaifukushi = 2131558488;
        public static int test_shinrigaku = 2131558489;
        public static int test_shokutoeiyou = 2131558490;
        public static int test_title = 2131558491;
        public static int test_yougo = 2131558492;
        public static int test_zenkai = 2131558493;
        public static int test_zenzenkai = 2131558494;
        public static int top_background = 2131558495;
        public static int top_product = 2131558496;
        public static int top_startstock = 2131558497;
        public static int top_startstudy = 2131558498;
        public static int top_starttest = 2131558499;
        public static int top_successroad = 2131558500;
        public static int top_title = 2131558501;
        public static int trial_icon_xxhdpi = 2131558502;
        public static int trial_splash = 2131558503;
    }

    public static final class string {
        private string() {}

        public static int alert_font_btn = 2131623963;
        public static int alert_font_message = 2131623964;
        public static int alert_font_title = 2131623965;
        public static int alert_genre_message = 2131623966;
        public static int alert_negative = 2131623967;
        public static int alert_overray_btn = 2131623968;
        public static int alert_overray_message = 2131623969;
        public static int alert_overray_title = 2131623970;
        public static int alert_positive = 2131623971;
        public static int alert_title = 2131623972;
        public static int app_name = 2131623974;
        public static int genre_description = 2131623982;
        public static int genre_title = 2131623983;
        public static int progressdialog_message = 2131623984;
        public static int progressdialog_message_update = 2131623985;
        public static int progressdialog_title = 2131623986;
        public static int result_percentage = 2131623987;
        public static int result_score = 2131623988;
        public static int result_testscore = 2131623989;
        public static int result_title = 2131623990;
        public static int stock_description = 2131623993;
        public static int successmenu_description = 2131623994;
        public static int test_description_top = 2131623995;
        public static int test_hoikugenri = 2131623996;
        public static int test_hoikugenri_label = 2131623997;
        public static int test_hoken = 2131623998;
        public static int test_hoken_label = 2131623999;
        public static int test_jidoukateifukushi = 2131624000;
        public static int test_jidoukateifukushi_label = 2131624001;
        public static int test_jisshuu = 2131624002;
        public static int test_jisshuu_label = 2131624003;
        public static int test_kyouikugenri = 2131624004;
        public static int test_kyouikugenri_label = 2131624005;
        public static int test_pass = 2131624006;
        public static int test_radar_average = 2131624007;
        public static int test_radar_result = 2131624008;
        public static int test_score = 2131624009;
        public static int test_shakaifukushi = 2131624010;
        public static int test_shakaifukushi_label = 2131624011;
        public static int test_shinrigaku = 2131624012;
        public static int test_shinrigaku_label = 2131624013;
        public static int test_shokutoeiyou = 2131624014;
        public static int test_shokutoeiyou_label = 2131624015;
        public static int test_yougo = 2131624016;
        public static int test_yougo_label = 2131624017;
        public static int top_successroaddescription = 2131624018;
        public static int trial_message = 2131624019;
    }

    public static final class style {
        private style() {}

        public static int AppTheme = 2131689477;
    }
}
