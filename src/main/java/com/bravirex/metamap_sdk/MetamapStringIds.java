/*
 * Defines public int constants that each give a metamap_-prefixed name its own number; there are
 * no methods, no mutable state and no call order to respect. Names are declared in character-code
 * order (capital letters below underscore, underscore below lower case), and each value is exactly
 * one more than the value before it, so a field's position and its number agree. Because these are
 * static final ints set from literals, the Java compiler copies each value into any class that
 * references it, so a changed number reaches such a class only when that class is recompiled.
 * Related names, such as a title and its description, are placed by that ordering alone, so the
 * distance between their values varies from place to place.
 */
package com.bravirex.metamap_sdk;

/**
 * Declared final, so no subclass can add or shadow identifiers. Every member is a public static
 * final int set from an integer literal, which makes each one a constant expression usable in
 * switch case labels and annotation values. Because the values step by one with no repeats, a
 * switch over any subset of these fields can never hit a duplicate-label compile error.
 */
public final class MetamapStringIds {

        /**
         * First and smallest value. Every later field equals 2131886704 plus the number of fields
         * declared before it; for example, 295 fields precede metamap_label_accept, so it holds
         * 2131886704 + 295 = 2131886999. Keeping that rule is what keeps every value distinct, so
         * comparing two of these identifiers with == tells them apart.
         */
        public static final int metamap_AllowCameraMobileBlock_description = 2131886704;
        /**
         * The title is one above its description here (2131886705 against 2131886704) only because
         * _description sorts before _title. Other description and title pairs in this class sit 5,
         * 9, 10 or 12 apart, so a title's identifier cannot be computed from its description's.
         */
        public static final int metamap_AllowCameraMobileBlock_title = 2131886705;
        /**
         * AllowCameraMobileBlock_ precedes AllowCameraMobile_ because at the first differing
         * character 'B' (66) is below '_' (95). The same character-code rule puts all nine
         * capitalised names, 2131886704 through 2131886712, ahead of every lower-case name.
         */
        public static final int metamap_AllowCameraMobile_description = 2131886706;
        public static final int metamap_AllowCameraMobile_title = 2131886707;
        /**
         * The microphone group repeats the camera group's four endings at 2131886708 to
         * 2131886711, each exactly four above its camera counterpart. Nothing in this class ties
         * the two groups together, so that offset of four holds only while no name sorts between
         * them.
         */
        public static final int metamap_AllowMicrophoneMobileBlock_description = 2131886708;
        public static final int metamap_AllowMicrophoneMobileBlock_title = 2131886709;
        public static final int metamap_AllowMicrophoneMobile_description = 2131886710;
        public static final int metamap_AllowMicrophoneMobile_title = 2131886711;
        /**
         * Last capitalised name. Its value, 2131886712, is 2131886704 plus the eight fields
         * declared before it, and the lower-case names continue at 2131886713.
         */
        public static final int metamap_LivenessVoiceCapture_sayDigits = 2131886712;
        /**
         * First lower-case name. It follows metamap_LivenessVoiceCapture_sayDigits because every
         * capitalised name sorts below '_' and below lower case. Later names still carry capitals
         * inside them (baseErrorScreen_, customInput_, selfieVideoSteps_), and those inner
         * capitals decide where each sorts among its neighbours.
         */
        public static final int metamap_action_camera_permission_denied = 2131886713; // metamap_action_camera_permission_denied
        public static final int metamap_allow_locaiton_access = 2131886714; // metamap_allow_locaiton_access
        public static final int metamap_approved_title_label = 2131886715; // metamap_approved_title_label
        public static final int metamap_back_button_title = 2131886716; // metamap_back_button_title
        public static final int metamap_bank_account_title = 2131886717; // metamap_bank_account_title
        /**
         * This entry sits between metamap_bank_account_title and metamap_btn_close because names
         * compare one character at a time. 'bas' follows 'ban' since 's' is above 'n', and it
         * precedes 'btn' since 'a' is below 't'. The shared baseErrorScreen_fileMatchError_ stem
         * keeps the description and title adjacent, at 2131886718 and 2131886719.
         */
        public static final int metamap_baseErrorScreen_fileMatchError_description = 2131886718;
        public static final int metamap_baseErrorScreen_fileMatchError_title = 2131886719;
        /**
         * The btn_ names (2131886720 to 2131886722) and the button_ names (2131886723 to
         * 2131886726) form separate runs. 'btn' sorts before 'but' because 't' is below 'u', so
         * stepping up from 2131886720 through the button identifiers also passes the three btn_
         * fields.
         */
        public static final int metamap_btn_close = 2131886720; // metamap_btn_close
        public static final int metamap_btn_resend_code = 2131886721; // metamap_btn_resend_code
        public static final int metamap_btn_title = 2131886722; // metamap_btn_title
        public static final int metamap_button_lets_start = 2131886723; // metamap_button_lets_start
        public static final int metamap_button_open_camera = 2131886724; // metamap_button_open_camera
        public static final int metamap_button_retake = 2131886725; // metamap_button_retake
        public static final int metamap_button_upload = 2131886726; // metamap_button_upload
        /**
         * The value 2131886727 is 2131886704 + 23, since 23 fields precede this one. The run of
         * lower-case names that starts at metamap_action_camera_permission_denied holds nineteen
         * fields, 2131886713 through 2131886731, before the country block begins.
         */
        public static final int metamap_can_proceed_verification = 2131886727; // metamap_can_proceed_verification
        public static final int metamap_check_your_internet = 2131886728; // metamap_check_your_internet
        public static final int metamap_columbia_credit_check_text = 2131886729; // metamap_columbia_credit_check_text
        public static final int metamap_confirm_video_upload = 2131886730; // metamap_confirm_video_upload
        public static final int metamap_could_not_access_location = 2131886731; // metamap_could_not_access_location
        /**
         * This starts 210 country entries, one per two-letter suffix, in the unbroken range
         * 2131886732 to 2131886941, with nothing else between them. The suffixes are in plain
         * alphabetical order, so the entry at zero-based position i in this run holds 2131886732 +
         * i. For example, metamap_country_ba is the fifteenth entry and holds 2131886732 + 14 =
         * 2131886746.
         */
        public static final int metamap_country_ad = 2131886732; // metamap_country_ad
        public static final int metamap_country_ae = 2131886733; // metamap_country_ae
        public static final int metamap_country_af = 2131886734; // metamap_country_af
        public static final int metamap_country_ag = 2131886735; // metamap_country_ag
        public static final int metamap_country_ai = 2131886736; // metamap_country_ai
        public static final int metamap_country_al = 2131886737; // metamap_country_al
        public static final int metamap_country_am = 2131886738; // metamap_country_am
        public static final int metamap_country_ao = 2131886739; // metamap_country_ao
        public static final int metamap_country_ar = 2131886740; // metamap_country_ar
        public static final int metamap_country_as = 2131886741; // metamap_country_as
        public static final int metamap_country_at = 2131886742; // metamap_country_at
        public static final int metamap_country_au = 2131886743; // metamap_country_au
        public static final int metamap_country_aw = 2131886744; // metamap_country_aw
        public static final int metamap_country_az = 2131886745; // metamap_country_az
        public static final int metamap_country_ba = 2131886746; // metamap_country_ba
        public static final int metamap_country_bb = 2131886747; // metamap_country_bb
        public static final int metamap_country_bd = 2131886748; // metamap_country_bd
        public static final int metamap_country_be = 2131886749; // metamap_country_be
        public static final int metamap_country_bf = 2131886750; // metamap_country_bf
        public static final int metamap_country_bg = 2131886751; // metamap_country_bg
        public static final int metamap_country_bh = 2131886752; // metamap_country_bh
        public static final int metamap_country_bi = 2131886753; // metamap_country_bi
        public static final int metamap_country_bj = 2131886754; // metamap_country_bj
        public static final int metamap_country_bm = 2131886755; // metamap_country_bm
        public static final int metamap_country_bn = 2131886756; // metamap_country_bn
        public static final int metamap_country_bo = 2131886757; // metamap_country_bo
        /**
         * As a check inside the country run, metamap_country_br is 26 positions past
         * metamap_country_ad, so its value is 2131886732 + 26 = 2131886758. An entry added to this
         * run with a new number would break the match between position and value for every suffix
         * after it, unless every later value also moved up by one.
         */
        public static final int metamap_country_br = 2131886758; // metamap_country_br
        public static final int metamap_country_bs = 2131886759; // metamap_country_bs
        public static final int metamap_country_bt = 2131886760; // metamap_country_bt
        public static final int metamap_country_bw = 2131886761; // metamap_country_bw
        public static final int metamap_country_by = 2131886762; // metamap_country_by
        public static final int metamap_country_bz = 2131886763; // metamap_country_bz
        public static final int metamap_country_ca = 2131886764; // metamap_country_ca
        public static final int metamap_country_cd = 2131886765; // metamap_country_cd
        public static final int metamap_country_cf = 2131886766; // metamap_country_cf
        public static final int metamap_country_cg = 2131886767; // metamap_country_cg
        public static final int metamap_country_ch = 2131886768; // metamap_country_ch
        public static final int metamap_country_ci = 2131886769; // metamap_country_ci
        public static final int metamap_country_cl = 2131886770; // metamap_country_cl
        public static final int metamap_country_cm = 2131886771; // metamap_country_cm
        public static final int metamap_country_cn = 2131886772; // metamap_country_cn
        public static final int metamap_country_co = 2131886773; // metamap_country_co
        public static final int metamap_country_cr = 2131886774; // metamap_country_cr
        public static final int metamap_country_cu = 2131886775; // metamap_country_cu
        public static final int metamap_country_cv = 2131886776; // metamap_country_cv
        public static final int metamap_country_cw = 2131886777; // metamap_country_cw
        public static final int metamap_country_cy = 2131886778; // metamap_country_cy
        public static final int metamap_country_cz = 2131886779; // metamap_country_cz
        public static final int metamap_country_de = 2131886780; // metamap_country_de
        public static final int metamap_country_dj = 2131886781; // metamap_country_dj
        public static final int metamap_country_dk = 2131886782; // metamap_country_dk
        public static final int metamap_country_dm = 2131886783; // metamap_country_dm
        /**
         * The suffix here is spelled like a Java keyword. That causes no trouble, because the
         * keyword check applies to the whole identifier metamap_country_do and not to its parts.
         * Its value is 2131886732 + 52 = 2131886784.
         */
        public static final int metamap_country_do = 2131886784; // metamap_country_do
        public static final int metamap_country_dz = 2131886785; // metamap_country_dz
        public static final int metamap_country_ec = 2131886786; // metamap_country_ec
        public static final int metamap_country_ee = 2131886787; // metamap_country_ee
        public static final int metamap_country_eg = 2131886788; // metamap_country_eg
        public static final int metamap_country_er = 2131886789; // metamap_country_er
        public static final int metamap_country_es = 2131886790; // metamap_country_es
        public static final int metamap_country_et = 2131886791; // metamap_country_et
        public static final int metamap_country_fi = 2131886792; // metamap_country_fi
        public static final int metamap_country_fj = 2131886793; // metamap_country_fj
        public static final int metamap_country_fr = 2131886794; // metamap_country_fr
        public static final int metamap_country_ga = 2131886795; // metamap_country_ga
        /**
         * The country entries draw on the same sequence as every other identifier in this class,
         * so the numbers carry no country meaning of their own; only the suffix in the name tells
         * the entries apart. metamap_country_gb sits at offset 64 from the start of the run and
         * holds 2131886796.
         */
        public static final int metamap_country_gb = 2131886796; // metamap_country_gb
        public static final int metamap_country_gd = 2131886797; // metamap_country_gd
        public static final int metamap_country_ge = 2131886798; // metamap_country_ge
        public static final int metamap_country_gh = 2131886799; // metamap_country_gh
        public static final int metamap_country_gm = 2131886800; // metamap_country_gm
        public static final int metamap_country_gn = 2131886801; // metamap_country_gn
        public static final int metamap_country_gq = 2131886802; // metamap_country_gq
        public static final int metamap_country_gr = 2131886803; // metamap_country_gr
        public static final int metamap_country_gt = 2131886804; // metamap_country_gt
        public static final int metamap_country_gu = 2131886805; // metamap_country_gu
        public static final int metamap_country_gw = 2131886806; // metamap_country_gw
        public static final int metamap_country_gy = 2131886807; // metamap_country_gy
        public static final int metamap_country_hk = 2131886808; // metamap_country_hk
        public static final int metamap_country_hn = 2131886809; // metamap_country_hn
        public static final int metamap_country_hr = 2131886810; // metamap_country_hr
        public static final int metamap_country_ht = 2131886811; // metamap_country_ht
        public static final int metamap_country_hu = 2131886812; // metamap_country_hu
        public static final int metamap_country_id = 2131886813; // metamap_country_id
        public static final int metamap_country_ie = 2131886814; // metamap_country_ie
        public static final int metamap_country_il = 2131886815; // metamap_country_il
        public static final int metamap_country_in = 2131886816; // metamap_country_in
        public static final int metamap_country_iq = 2131886817; // metamap_country_iq
        public static final int metamap_country_ir = 2131886818; // metamap_country_ir
        public static final int metamap_country_is = 2131886819; // metamap_country_is
        public static final int metamap_country_it = 2131886820; // metamap_country_it
        public static final int metamap_country_jm = 2131886821; // metamap_country_jm
        public static final int metamap_country_jo = 2131886822; // metamap_country_jo
        public static final int metamap_country_jp = 2131886823; // metamap_country_jp
        public static final int metamap_country_ke = 2131886824; // metamap_country_ke
        public static final int metamap_country_kg = 2131886825; // metamap_country_kg
        public static final int metamap_country_kh = 2131886826; // metamap_country_kh
        public static final int metamap_country_ki = 2131886827; // metamap_country_ki
        public static final int metamap_country_km = 2131886828; // metamap_country_km
        public static final int metamap_country_kn = 2131886829; // metamap_country_kn
        public static final int metamap_country_kp = 2131886830; // metamap_country_kp
        public static final int metamap_country_kr = 2131886831; // metamap_country_kr
        public static final int metamap_country_kw = 2131886832; // metamap_country_kw
        public static final int metamap_country_ky = 2131886833; // metamap_country_ky
        public static final int metamap_country_kz = 2131886834; // metamap_country_kz
        public static final int metamap_country_la = 2131886835; // metamap_country_la
        public static final int metamap_country_lb = 2131886836; // metamap_country_lb
        public static final int metamap_country_lc = 2131886837; // metamap_country_lc
        public static final int metamap_country_li = 2131886838; // metamap_country_li
        public static final int metamap_country_lk = 2131886839; // metamap_country_lk
        public static final int metamap_country_lr = 2131886840; // metamap_country_lr
        public static final int metamap_country_ls = 2131886841; // metamap_country_ls
        public static final int metamap_country_lt = 2131886842; // metamap_country_lt
        public static final int metamap_country_lu = 2131886843; // metamap_country_lu
        public static final int metamap_country_lv = 2131886844; // metamap_country_lv
        public static final int metamap_country_ly = 2131886845; // metamap_country_ly
        public static final int metamap_country_ma = 2131886846; // metamap_country_ma
        public static final int metamap_country_mc = 2131886847; // metamap_country_mc
        /**
         * At offset 116 within the run, the value is 2131886732 + 116 = 2131886848. Because the
         * run has no gaps in its numbers, a suffix that is absent from the list shows up only as a
         * missing name, never as a skipped value.
         */
        public static final int metamap_country_md = 2131886848; // metamap_country_md
        public static final int metamap_country_me = 2131886849; // metamap_country_me
        public static final int metamap_country_mf = 2131886850; // metamap_country_mf
        public static final int metamap_country_mg = 2131886851; // metamap_country_mg
        public static final int metamap_country_mk = 2131886852; // metamap_country_mk
        public static final int metamap_country_ml = 2131886853; // metamap_country_ml
        public static final int metamap_country_mm = 2131886854; // metamap_country_mm
        public static final int metamap_country_mn = 2131886855; // metamap_country_mn
        public static final int metamap_country_mo = 2131886856; // metamap_country_mo
        public static final int metamap_country_mp = 2131886857; // metamap_country_mp
        public static final int metamap_country_mr = 2131886858; // metamap_country_mr
        public static final int metamap_country_mt = 2131886859; // metamap_country_mt
        public static final int metamap_country_mu = 2131886860; // metamap_country_mu
        public static final int metamap_country_mv = 2131886861; // metamap_country_mv
        public static final int metamap_country_mw = 2131886862; // metamap_country_mw
        public static final int metamap_country_mx = 2131886863; // metamap_country_mx
        public static final int metamap_country_my = 2131886864; // metamap_country_my
        public static final int metamap_country_mz = 2131886865; // metamap_country_mz
        public static final int metamap_country_na = 2131886866; // metamap_country_na
        public static final int metamap_country_ne = 2131886867; // metamap_country_ne
        public static final int metamap_country_ng = 2131886868; // metamap_country_ng
        public static final int metamap_country_ni = 2131886869; // metamap_country_ni
        public static final int metamap_country_nl = 2131886870; // metamap_country_nl
        public static final int metamap_country_no = 2131886871; // metamap_country_no
        public static final int metamap_country_np = 2131886872; // metamap_country_np
        public static final int metamap_country_nr = 2131886873; // metamap_country_nr
        public static final int metamap_country_nu = 2131886874; // metamap_country_nu
        public static final int metamap_country_nz = 2131886875; // metamap_country_nz
        public static final int metamap_country_om = 2131886876; // metamap_country_om
        public static final int metamap_country_pa = 2131886877; // metamap_country_pa
        public static final int metamap_country_pe = 2131886878; // metamap_country_pe
        public static final int metamap_country_pg = 2131886879; // metamap_country_pg
        public static final int metamap_country_ph = 2131886880; // metamap_country_ph
        public static final int metamap_country_pk = 2131886881; // metamap_country_pk
        public static final int metamap_country_pl = 2131886882; // metamap_country_pl
        public static final int metamap_country_pr = 2131886883; // metamap_country_pr
        public static final int metamap_country_ps = 2131886884; // metamap_country_ps
        public static final int metamap_country_pt = 2131886885; // metamap_country_pt
        public static final int metamap_country_py = 2131886886; // metamap_country_py
        public static final int metamap_country_qa = 2131886887; // metamap_country_qa
        public static final int metamap_country_ro = 2131886888; // metamap_country_ro
        public static final int metamap_country_rs = 2131886889; // metamap_country_rs
        public static final int metamap_country_ru = 2131886890; // metamap_country_ru
        public static final int metamap_country_rw = 2131886891; // metamap_country_rw
        public static final int metamap_country_sa = 2131886892; // metamap_country_sa
        public static final int metamap_country_sb = 2131886893; // metamap_country_sb
        public static final int metamap_country_sc = 2131886894; // metamap_country_sc
        public static final int metamap_country_sd = 2131886895; // metamap_country_sd
        public static final int metamap_country_se = 2131886896; // metamap_country_se
        public static final int metamap_country_sg = 2131886897; // metamap_country_sg
        /**
         * metamap_country_si sits at offset 166 in the run, so it holds 2131886732 + 166 =
         * 2131886898. The 43 entries after it, sk through zw, take the remaining values up to
         * 2131886941.
         */
        public static final int metamap_country_si = 2131886898; // metamap_country_si
        public static final int metamap_country_sk = 2131886899; // metamap_country_sk
        public static final int metamap_country_sl = 2131886900; // metamap_country_sl
        public static final int metamap_country_sm = 2131886901; // metamap_country_sm
        public static final int metamap_country_sn = 2131886902; // metamap_country_sn
        public static final int metamap_country_so = 2131886903; // metamap_country_so
        public static final int metamap_country_sr = 2131886904; // metamap_country_sr
        public static final int metamap_country_ss = 2131886905; // metamap_country_ss
        public static final int metamap_country_st = 2131886906; // metamap_country_st
        public static final int metamap_country_sv = 2131886907; // metamap_country_sv
        public static final int metamap_country_sy = 2131886908; // metamap_country_sy
        public static final int metamap_country_sz = 2131886909; // metamap_country_sz
        public static final int metamap_country_tc = 2131886910; // metamap_country_tc
        public static final int metamap_country_td = 2131886911; // metamap_country_td
        public static final int metamap_country_tg = 2131886912; // metamap_country_tg
        public static final int metamap_country_th = 2131886913; // metamap_country_th
        public static final int metamap_country_tj = 2131886914; // metamap_country_tj
        public static final int metamap_country_tl = 2131886915; // metamap_country_tl
        public static final int metamap_country_tm = 2131886916; // metamap_country_tm
        public static final int metamap_country_tn = 2131886917; // metamap_country_tn
        public static final int metamap_country_to = 2131886918; // metamap_country_to
        public static final int metamap_country_tr = 2131886919; // metamap_country_tr
        public static final int metamap_country_tt = 2131886920; // metamap_country_tt
        public static final int metamap_country_tv = 2131886921; // metamap_country_tv
        public static final int metamap_country_tw = 2131886922; // metamap_country_tw
        public static final int metamap_country_tz = 2131886923; // metamap_country_tz
        public static final int metamap_country_ua = 2131886924; // metamap_country_ua
        public static final int metamap_country_ug = 2131886925; // metamap_country_ug
        public static final int metamap_country_us = 2131886926; // metamap_country_us
        public static final int metamap_country_uy = 2131886927; // metamap_country_uy
        public static final int metamap_country_uz = 2131886928; // metamap_country_uz
        public static final int metamap_country_va = 2131886929; // metamap_country_va
        public static final int metamap_country_vc = 2131886930; // metamap_country_vc
        public static final int metamap_country_ve = 2131886931; // metamap_country_ve
        public static final int metamap_country_vi = 2131886932; // metamap_country_vi
        public static final int metamap_country_vn = 2131886933; // metamap_country_vn
        public static final int metamap_country_vu = 2131886934; // metamap_country_vu
        public static final int metamap_country_ws = 2131886935; // metamap_country_ws
        public static final int metamap_country_xk = 2131886936; // metamap_country_xk
        public static final int metamap_country_ye = 2131886937; // metamap_country_ye
        public static final int metamap_country_yt = 2131886938; // metamap_country_yt
        public static final int metamap_country_za = 2131886939; // metamap_country_za
        public static final int metamap_country_zm = 2131886940; // metamap_country_zm
        /**
         * This is the last of the 210 country entries, at 2131886941 = 2131886732 + 209. The next
         * identifier, metamap_cpf_button_skip_submit, continues at 2131886942 with no gap, so the
         * end of the run can be found only from the name prefix, not from the numbers.
         */
        public static final int metamap_country_zw = 2131886941; // metamap_country_zw
        /**
         * The cpf_ names come next because 'cp' follows 'co' ('p' is above 'o'). Their seven
         * values run from 2131886942 to 2131886948. skip_submit precedes submit because the
         * comparison stops at the second character, where 'k' is below 'u'.
         */
        public static final int metamap_cpf_button_skip_submit = 2131886942; // metamap_cpf_button_skip_submit
        public static final int metamap_cpf_button_submit = 2131886943; // metamap_cpf_button_submit
        public static final int metamap_cpf_dialog_button = 2131886944; // metamap_cpf_dialog_button
        public static final int metamap_cpf_dialog_description = 2131886945; // metamap_cpf_dialog_description
        public static final int metamap_cpf_dialog_title = 2131886946; // metamap_cpf_dialog_title
        public static final int metamap_cpf_error_label_title = 2131886947; // metamap_cpf_error_label_title
        public static final int metamap_cpf_requirement_description = 2131886948; // metamap_cpf_requirement_description
        /**
         * A capital P in Privacy_Notice and Privacy_Policy sorts below a lower-case t, so both
         * land before text_label, at 2131886949 and 2131886950. This group of five credit_check_
         * fields runs to 2131886953.
         */
        public static final int metamap_credit_check_Privacy_Notice = 2131886949; // metamap_credit_check_Privacy_Notice
        public static final int metamap_credit_check_Privacy_Policy = 2131886950; // metamap_credit_check_Privacy_Policy
        public static final int metamap_credit_check_text_label = 2131886951; // metamap_credit_check_text_label
        public static final int metamap_credit_check_text_label_2 = 2131886952; // metamap_credit_check_text_label_2
        public static final int metamap_credit_check_title_label = 2131886953; // metamap_credit_check_title_label
        public static final int metamap_customInput_taxpayerNumber_error_invalidCPF = 2131886954;
        public static final int metamap_custom_input_title = 2131886955; // metamap_custom_input_title
        /**
         * The names from device_ to does_the_video_ fill 2131886956 to 2131886961. 'doc' sorts
         * before 'doe', so the three document_ entries come ahead of the two does_ entries.
         */
        public static final int metamap_device_rooted = 2131886956; // metamap_device_rooted
        public static final int metamap_document_photo_blurry_title = 2131886957; // metamap_document_photo_blurry_title
        public static final int metamap_document_too_small_title = 2131886958; // metamap_document_too_small_title
        public static final int metamap_document_well_lit = 2131886959; // metamap_document_well_lit
        public static final int metamap_does_photo_look_okay = 2131886960; // metamap_does_photo_look_okay
        public static final int metamap_does_the_video_look_okay = 2131886961; // metamap_does_the_video_look_okay
        /**
         * e_sign_ sorts ahead of email_ because '_' (95) is below 'm' (109). Its two values are
         * 2131886962 and 2131886963.
         */
        public static final int metamap_e_sign_attach_document = 2131886962; // metamap_e_sign_attach_document
        public static final int metamap_e_sign_uploadDocument_massage = 2131886963; // metamap_e_sign_uploadDocument_massage
        /**
         * There are six email_ fields, from 2131886964 to 2131886969. The error texts about email
         * codes sit in the error_ block that starts at 2131886971, so email-related identifiers do
         * not form one contiguous range.
         */
        public static final int metamap_email_error_resend_locked = 2131886964; // metamap_email_error_resend_locked
        public static final int metamap_email_otp_verification_title = 2131886965; // metamap_email_otp_verification_title
        public static final int metamap_email_verification_label = 2131886966; // metamap_email_verification_label
        public static final int metamap_email_verification_placeholder = 2131886967; // metamap_email_verification_placeholder
        public static final int metamap_email_verification_subtitle = 2131886968; // metamap_email_verification_subtitle
        public static final int metamap_email_verification_title = 2131886969; // metamap_email_verification_title
        /**
         * The single enable_ entry, at 2131886970, falls between the email_ and error_ runs
         * because 'en' sorts between 'em' and 'er'.
         */
        public static final int metamap_enable_location_desc = 2131886970; // metamap_enable_location_desc
        /**
         * This starts seventeen error_ fields, from 2131886971 to 2131886987. Sorting by name
         * splits each title from its description: the desc and description names come first and
         * the title_ names after. As a result, each of the six description and title pairs in this
         * block is exactly nine apart, for example 2131886975 and 2131886984 for invalid_email.
         */
        public static final int metamap_error_attempts_to_enter_code_have_been_exhausted = 2131886971; // metamap_error_attempts_to_enter_code_have_been_exhausted
        /**
         * error_desc_ precedes error_description_ because, after the shared error_desc, the next
         * characters are '_' (95) and 'r' (114). This biometric description, at 2131886972, is
         * therefore the first of the six description names, and it pairs with
         * error_title_biometric_mask_detected at 2131886981.
         */
        public static final int metamap_error_desc_biometric_mask_detected = 2131886972; // metamap_error_desc_biometric_mask_detected
        public static final int metamap_error_description_email_confirmation_code_too_many_attempts = 2131886973; // metamap_error_description_email_confirmation_code_too_many_attempts
        public static final int metamap_error_description_email_resend_locked = 2131886974; // metamap_error_description_email_resend_locked
        public static final int metamap_error_description_invalid_email = 2131886975; // metamap_error_description_invalid_email
        public static final int metamap_error_description_too_many_resends = 2131886976; // metamap_error_description_too_many_resends
        public static final int metamap_error_description_wrong_email_confirmation_code = 2131886977; // metamap_error_description_wrong_email_confirmation_code
        /**
         * This field, together with error_message_wrong_multi_custom_doc_file_format and
         * error_pdf_transformation (2131886978 to 2131886980), sits between the description half
         * and the title half of the block. That is why the gap within each pair is six plus three,
         * or nine.
         */
        public static final int metamap_error_invalid_phone_number = 2131886978; // metamap_error_invalid_phone_number
        public static final int metamap_error_message_wrong_multi_custom_doc_file_format = 2131886979; // metamap_error_message_wrong_multi_custom_doc_file_format
        public static final int metamap_error_pdf_transformation = 2131886980; // metamap_error_pdf_transformation
        public static final int metamap_error_title_biometric_mask_detected = 2131886981; // metamap_error_title_biometric_mask_detected
        public static final int metamap_error_title_email_confirmation_code_too_many_attempts = 2131886982; // metamap_error_title_email_confirmation_code_too_many_attempts
        public static final int metamap_error_title_email_resend_locked = 2131886983; // metamap_error_title_email_resend_locked
        public static final int metamap_error_title_invalid_email = 2131886984; // metamap_error_title_invalid_email
        public static final int metamap_error_title_too_many_resends = 2131886985; // metamap_error_title_too_many_resends
        public static final int metamap_error_title_wrong_email_confirmation_code = 2131886986; // metamap_error_title_wrong_email_confirmation_code
        /**
         * This is the last error_ field, at 2131886987. 'too' follows 'title_' because 'o' is
         * above 'i', so it comes after all six title_ names. metamap_error_pdf_transformation in
         * this block and metamap_label_pdf_transformation_failed at 2131887108 are separate
         * identifiers, 128 apart.
         */
        public static final int metamap_error_too_small_image_title = 2131886987; // metamap_error_too_small_image_title
        /**
         * The face_ entries take 2131886988 to 2131886990. detection_ sorts before not_ because
         * 'd' is below 'n', and within not_detected_selfie_ the description (2131886989) precedes
         * the error (2131886990).
         */
        public static final int metamap_face_detection_title_label = 2131886988; // metamap_face_detection_title_label
        public static final int metamap_face_not_detected_selfie_description = 2131886989; // metamap_face_not_detected_selfie_description
        public static final int metamap_face_not_detected_selfie_error = 2131886990; // metamap_face_not_detected_selfie_error
        /**
         * The names from grant_ to invalid_full_ fill 2131886991 to 2131886998.
         * hardware_error_desc and hardware_error_heading are adjacent at 2131886992 and
         * 2131886993, with desc first because 'd' is below 'h'.
         */
        public static final int metamap_grant_location_access = 2131886991; // metamap_grant_location_access
        public static final int metamap_hardware_error_desc = 2131886992; // metamap_hardware_error_desc
        public static final int metamap_hardware_error_heading = 2131886993; // metamap_hardware_error_heading
        /**
         * This field (2131886994) and metamap_label_email_submission_fragment (2131887058) share
         * an ending but are 64 apart. Fields with the _email_submission_fragment ending are spread
         * across the hint_, invalid_, label_, primary_, subtitle_ and title_ prefixes, so none of
         * them can be reached from another by arithmetic.
         */
        public static final int metamap_hint_email_submission_fragment = 2131886994; // metamap_hint_email_submission_fragment
        public static final int metamap_hint_type_here = 2131886995; // metamap_hint_type_here
        public static final int metamap_how_to_record_the_video_selfie = 2131886996; // metamap_how_to_record_the_video_selfie
        public static final int metamap_invalid_email_error_message_email_submission_fragment = 2131886997; // metamap_invalid_email_error_message_email_submission_fragment
        public static final int metamap_invalid_full_name_format = 2131886998; // metamap_invalid_full_name_format
        /**
         * This starts the largest group: 229 label_ fields in the unbroken range 2131886999 to
         * 2131887227. The lable_ names cannot fall inside this range, because 'labe' sorts below
         * 'labl'.
         */
        public static final int metamap_label_accept = 2131886999; // metamap_label_accept
        public static final int metamap_label_agreement = 2131887000; // metamap_label_agreement
        public static final int metamap_label_ai_now_analyzing_selfie = 2131887001; // metamap_label_ai_now_analyzing_selfie
        public static final int metamap_label_ai_now_analyzing_video = 2131887002; // metamap_label_ai_now_analyzing_video
        /**
         * allCountries precedes allow_access because capital C (67) is below lower-case o (111).
         * In the allow_ run that follows (2131887004 to 2131887007), allow_access_your_camera
         * comes between allow_access and allow_camera_access, because 'a' is below 'c'.
         */
        public static final int metamap_label_allCountries = 2131887003; // metamap_label_allCountries
        public static final int metamap_label_allow_access = 2131887004; // metamap_label_allow_access
        public static final int metamap_label_allow_access_your_camera = 2131887005; // metamap_label_allow_access_your_camera
        public static final int metamap_label_allow_camera_access = 2131887006; // metamap_label_allow_camera_access
        public static final int metamap_label_allow_microphone_access = 2131887007; // metamap_label_allow_microphone_access
        public static final int metamap_label_and = 2131887008; // metamap_label_and
        /**
         * attachFile_title (2131887009) comes before attach_file (2131887010) because, at the
         * first differing position, 'F' (70) is below '_' (95). Names that differ only in case or
         * separators are still distinct fields with distinct values.
         */
        public static final int metamap_label_attachFile_title = 2131887009; // metamap_label_attachFile_title
        public static final int metamap_label_attach_file = 2131887010; // metamap_label_attach_file
        public static final int metamap_label_attempt_left = 2131887011; // metamap_label_attempt_left
        public static final int metamap_label_back_side = 2131887012; // metamap_label_back_side
        public static final int metamap_label_bank_statement = 2131887013; // metamap_label_bank_statement
        /**
         * biometricVerification_title precedes the three biometric_ names (2131887015 to
         * 2131887017) because 'V' (86) is below '_' (95). That places it at 2131887014.
         */
        public static final int metamap_label_biometricVerification_title = 2131887014; // metamap_label_biometricVerification_title
        public static final int metamap_label_biometric_face_not_detected = 2131887015; // metamap_label_biometric_face_not_detected
        public static final int metamap_label_biometric_found_issues = 2131887016; // metamap_label_biometric_found_issues
        public static final int metamap_label_biometric_step = 2131887017; // metamap_label_biometric_step
        /**
         * A name that is a prefix of a longer name always sorts first. So cancel (2131887018)
         * precedes cancel_button (2131887019), continue precedes continue_verification, and
         * country precedes the country_mismatch_ pair.
         */
        public static final int metamap_label_cancel = 2131887018; // metamap_label_cancel
        public static final int metamap_label_cancel_button = 2131887019; // metamap_label_cancel_button
        public static final int metamap_label_cannot_access_camera = 2131887020; // metamap_label_cannot_access_camera
        public static final int metamap_label_check_your_internet = 2131887021; // metamap_label_check_your_internet
        public static final int metamap_label_choose = 2131887022; // metamap_label_choose
        public static final int metamap_label_choose_your_language = 2131887023; // metamap_label_choose_your_language
        public static final int metamap_label_close = 2131887024; // metamap_label_close
        public static final int metamap_label_completed_verification_welcome_back = 2131887025; // metamap_label_completed_verification_welcome_back
        public static final int metamap_label_confirm_selection = 2131887026; // metamap_label_confirm_selection
        public static final int metamap_label_congrats = 2131887027; // metamap_label_congrats
        public static final int metamap_label_connection_slow = 2131887028; // metamap_label_connection_slow
        public static final int metamap_label_continue = 2131887029; // metamap_label_continue
        public static final int metamap_label_continue_verification = 2131887030; // metamap_label_continue_verification
        public static final int metamap_label_country = 2131887031; // metamap_label_country
        /**
         * country_mismatch_error_description and _title (2131887032 and 2131887033) and
         * document_countryMismatch_error_description and _title (2131887044 and 2131887045) are
         * two separate pairs, twelve apart. Within each pair, the title is one above its
         * description.
         */
        public static final int metamap_label_country_mismatch_error_description = 2131887032; // metamap_label_country_mismatch_error_description
        public static final int metamap_label_country_mismatch_error_title = 2131887033; // metamap_label_country_mismatch_error_title
        public static final int metamap_label_did_not_look_at_camera = 2131887034; // metamap_label_did_not_look_at_camera
        public static final int metamap_label_did_not_make_circles = 2131887035; // metamap_label_did_not_make_circles
        public static final int metamap_label_did_you_make_circles = 2131887036; // metamap_label_did_you_make_circles
        /**
         * doc_face_not_detected (2131887037) precedes document (2131887039) because, after 'doc',
         * '_' (95) sorts below 'u' (117). doc_text_not_detected takes the value between them.
         */
        public static final int metamap_label_doc_face_not_detected = 2131887037; // metamap_label_doc_face_not_detected
        public static final int metamap_label_doc_text_not_detected = 2131887038; // metamap_label_doc_text_not_detected
        public static final int metamap_label_document = 2131887039; // metamap_label_document
        /**
         * From here, the document_ error texts come as description and title pairs one apart:
         * badText at 2131887040 and 2131887041, blurryText at 2131887042 and 2131887043,
         * countryMismatch at 2131887044 and 2131887045, image_cropped at 2131887047 and
         * 2131887048, noFace at 2131887050 and 2131887051, and typeMismatch at 2131887054 and
         * 2131887055. Single entries such as cropped_description, mrz_error_description and
         * out_of_frame sit between the pairs, so the pairs are not evenly spaced.
         */
        public static final int metamap_label_document_badText_error_description = 2131887040; // metamap_label_document_badText_error_description
        public static final int metamap_label_document_badText_error_title = 2131887041; // metamap_label_document_badText_error_title
        public static final int metamap_label_document_blurryText_error_description = 2131887042; // metamap_label_document_blurryText_error_description
        public static final int metamap_label_document_blurryText_error_title = 2131887043; // metamap_label_document_blurryText_error_title
        public static final int metamap_label_document_countryMismatch_error_description = 2131887044; // metamap_label_document_countryMismatch_error_description
        public static final int metamap_label_document_countryMismatch_error_title = 2131887045; // metamap_label_document_countryMismatch_error_title
        public static final int metamap_label_document_cropped_description = 2131887046; // metamap_label_document_cropped_description
        public static final int metamap_label_document_image_cropped_error_description = 2131887047; // metamap_label_document_image_cropped_error_description
        public static final int metamap_label_document_image_cropped_error_title = 2131887048; // metamap_label_document_image_cropped_error_title
        public static final int metamap_label_document_mrz_error_description = 2131887049; // metamap_label_document_mrz_error_description
        public static final int metamap_label_document_noFace_error_description = 2131887050; // metamap_label_document_noFace_error_description
        public static final int metamap_label_document_noFace_error_title = 2131887051; // metamap_label_document_noFace_error_title
        public static final int metamap_label_document_out_of_frame = 2131887052; // metamap_label_document_out_of_frame
        public static final int metamap_label_document_step = 2131887053; // metamap_label_document_step
        public static final int metamap_label_document_typeMismatch_error_description = 2131887054; // metamap_label_document_typeMismatch_error_description
        public static final int metamap_label_document_typeMismatch_error_title = 2131887055; // metamap_label_document_typeMismatch_error_title
        /**
         * done (2131887056) and drivers_license (2131887057) are adjacent because 'do' sorts just
         * before 'dr'. national_id (2131887088) and passport (2131887107) lie far from
         * drivers_license, so these values follow name order only.
         */
        public static final int metamap_label_done = 2131887056; // metamap_label_done
        public static final int metamap_label_drivers_license = 2131887057; // metamap_label_drivers_license
        public static final int metamap_label_email_submission_fragment = 2131887058; // metamap_label_email_submission_fragment
        public static final int metamap_label_email_validation_action = 2131887059; // metamap_label_email_validation_action
        /**
         * enter_code precedes error_creds_title because 'n' is below 'r'. error_vl_noface, its
         * _description and error_vl_timeout follow at 2131887062 to 2131887064, with the bare
         * noface name first because it is a prefix of noface_description.
         */
        public static final int metamap_label_enter_code = 2131887060; // metamap_label_enter_code
        public static final int metamap_label_error_creds_title = 2131887061; // metamap_label_error_creds_title
        public static final int metamap_label_error_vl_noface = 2131887062; // metamap_label_error_vl_noface
        public static final int metamap_label_error_vl_noface_description = 2131887063; // metamap_label_error_vl_noface_description
        public static final int metamap_label_error_vl_timeout = 2131887064; // metamap_label_error_vl_timeout
        public static final int metamap_label_exit = 2131887065; // metamap_label_exit
        public static final int metamap_label_fetching_location = 2131887066; // metamap_label_fetching_location
        public static final int metamap_label_file_button = 2131887067; // metamap_label_file_button
        public static final int metamap_label_finish = 2131887068; // metamap_label_finish
        public static final int metamap_label_front_side = 2131887069; // metamap_label_front_side
        public static final int metamap_label_full_name_placeholder = 2131887070; // metamap_label_full_name_placeholder
        public static final int metamap_label_gallery = 2131887071; // metamap_label_gallery
        public static final int metamap_label_go_to_settings = 2131887072; // metamap_label_go_to_settings
        public static final int metamap_label_how_does_video_look = 2131887073; // metamap_label_how_does_video_look
        /**
         * i_confirm (2131887074) precedes ip_description because '_' (95) is below 'p' (112). The
         * ip_ trio (description, description_optional, title) at 2131887075 to 2131887077 has the
         * same shape as the vpn_ trio at 2131887210 to 2131887212, which sits exactly 135 higher.
         */
        public static final int metamap_label_i_confirm = 2131887074; // metamap_label_i_confirm
        public static final int metamap_label_ip_description = 2131887075; // metamap_label_ip_description
        public static final int metamap_label_ip_description_optional = 2131887076; // metamap_label_ip_description_optional
        public static final int metamap_label_ip_title = 2131887077; // metamap_label_ip_title
        /**
         * is_photo_clear and is_selfie_clear_and_not_blurry (2131887078 and 2131887079) form an
         * adjacent pair, as do yes_picture_is_clear and yes_selfie_is_clear (2131887223 and
         * 2131887224). The two pairs are 145 apart, because 'y' is the highest initial among the
         * label_ names.
         */
        public static final int metamap_label_is_photo_clear = 2131887078; // metamap_label_is_photo_clear
        public static final int metamap_label_is_selfie_clear_and_not_blurry = 2131887079; // metamap_label_is_selfie_clear_and_not_blurry
        public static final int metamap_label_large_image_error = 2131887080; // metamap_label_large_image_error
        public static final int metamap_label_loading_liveness_title = 2131887081; // metamap_label_loading_liveness_title
        public static final int metamap_label_loading_your_verification = 2131887082; // metamap_label_loading_your_verification
        public static final int metamap_label_location_validation_action = 2131887083; // metamap_label_location_validation_action
        public static final int metamap_label_make_circles_with_nose = 2131887084; // metamap_label_make_circles_with_nose
        public static final int metamap_label_make_sure_face_is_visible = 2131887085; // metamap_label_make_sure_face_is_visible
        public static final int metamap_label_make_sure_picture_is_clear = 2131887086; // metamap_label_make_sure_picture_is_clear
        public static final int metamap_label_make_sure_you_own_id = 2131887087; // metamap_label_make_sure_you_own_id
        public static final int metamap_label_national_id = 2131887088; // metamap_label_national_id
        public static final int metamap_label_next = 2131887089; // metamap_label_next
        /**
         * no_internet_connection_title and no_retake (2131887090 and 2131887091) precede the
         * nodocument_ and noface_ names because '_' is below both 'd' and 'f'. metamap_no_retake,
         * at 2131887256, is a different field that lies outside the label_ range.
         */
        public static final int metamap_label_no_internet_connection_title = 2131887090; // metamap_label_no_internet_connection_title
        public static final int metamap_label_no_retake = 2131887091; // metamap_label_no_retake
        public static final int metamap_label_nodocument_error_description = 2131887092; // metamap_label_nodocument_error_description
        public static final int metamap_label_nodocument_error_title = 2131887093; // metamap_label_nodocument_error_title
        public static final int metamap_label_noface_descr_document_error = 2131887094; // metamap_label_noface_descr_document_error
        public static final int metamap_label_noface_document_error = 2131887095; // metamap_label_noface_document_error
        public static final int metamap_label_notext_descr_document_error = 2131887096; // metamap_label_notext_descr_document_error
        public static final int metamap_label_notext_document_error = 2131887097; // metamap_label_notext_document_error
        /**
         * The short names of, old_agreement, openPDF, or, otp_success and the out_of_space_ pair
         * take 2131887098 to 2131887104. of precedes old_ because 'f' is below 'l', and or
         * precedes otp_ because 'r' is below 't'.
         */
        public static final int metamap_label_of = 2131887098; // metamap_label_of
        public static final int metamap_label_old_agreement = 2131887099; // metamap_label_old_agreement
        public static final int metamap_label_openPDF = 2131887100; // metamap_label_openPDF
        public static final int metamap_label_or = 2131887101; // metamap_label_or
        public static final int metamap_label_otp_success = 2131887102; // metamap_label_otp_success
        public static final int metamap_label_out_of_space_error_description = 2131887103; // metamap_label_out_of_space_error_description
        public static final int metamap_label_out_of_space_error_title = 2131887104; // metamap_label_out_of_space_error_title
        public static final int metamap_label_page = 2131887105; // metamap_label_page
        public static final int metamap_label_part_of_esign_liveness = 2131887106; // metamap_label_part_of_esign_liveness
        public static final int metamap_label_passport = 2131887107; // metamap_label_passport
        public static final int metamap_label_pdf_transformation_failed = 2131887108; // metamap_label_pdf_transformation_failed
        public static final int metamap_label_photolibrary_button = 2131887109; // metamap_label_photolibrary_button
        public static final int metamap_label_physical_error_description = 2131887110; // metamap_label_physical_error_description
        public static final int metamap_label_physical_error_title = 2131887111; // metamap_label_physical_error_title
        public static final int metamap_label_please_confirm_documents_available = 2131887112; // metamap_label_please_confirm_documents_available
        public static final int metamap_label_please_move_to_reachable_area = 2131887113; // metamap_label_please_move_to_reachable_area
        /**
         * por_document_bills_descr and _title are adjacent at 2131887114 and 2131887115, and so
         * are contains_descr and _title at 2131887116 and 2131887117; validity and
         * por_type_hint_title follow them. The other por-related names (por_options_selector_hint,
         * por_warning_label and select_por_*) lie outside label_, from 2131887268 on.
         */
        public static final int metamap_label_por_document_bills_descr = 2131887114; // metamap_label_por_document_bills_descr
        public static final int metamap_label_por_document_bills_title = 2131887115; // metamap_label_por_document_bills_title
        public static final int metamap_label_por_document_contains_descr = 2131887116; // metamap_label_por_document_contains_descr
        public static final int metamap_label_por_document_contains_title = 2131887117; // metamap_label_por_document_contains_title
        public static final int metamap_label_por_document_validity = 2131887118; // metamap_label_por_document_validity
        public static final int metamap_label_por_type_hint_title = 2131887119; // metamap_label_por_type_hint_title
        public static final int metamap_label_position_your_face_in_center = 2131887120; // metamap_label_position_your_face_in_center
        public static final int metamap_label_poweredby = 2131887121; // metamap_label_poweredby
        public static final int metamap_label_privacy_notice = 2131887122; // metamap_label_privacy_notice
        public static final int metamap_label_proof_of_address = 2131887123; // metamap_label_proof_of_address
        public static final int metamap_label_provide_following_documents = 2131887124; // metamap_label_provide_following_documents
        public static final int metamap_label_provide_one_of_these_documents = 2131887125; // metamap_label_provide_one_of_these_documents
        public static final int metamap_label_read_text_while_recording = 2131887126; // metamap_label_read_text_while_recording
        public static final int metamap_label_record_a_short_selfie_video = 2131887127; // metamap_label_record_a_short_selfie_video
        public static final int metamap_label_record_video = 2131887128; // metamap_label_record_video
        public static final int metamap_label_repeat_biometric_test = 2131887129; // metamap_label_repeat_biometric_test
        public static final int metamap_label_resend = 2131887130; // metamap_label_resend
        public static final int metamap_label_retry = 2131887131; // metamap_label_retry
        public static final int metamap_label_search = 2131887132; // metamap_label_search
        /**
         * select_country and select_country_of_document are adjacent at 2131887133 and 2131887134.
         * The whole select_ run, 2131887133 to 2131887141, comes ahead of selected_country at
         * 2131887142, because '_' (95) is below 'e' (101).
         */
        public static final int metamap_label_select_country = 2131887133; // metamap_label_select_country
        public static final int metamap_label_select_country_of_document = 2131887134; // metamap_label_select_country_of_document
        public static final int metamap_label_select_document = 2131887135; // metamap_label_select_document
        /**
         * select_image_larger_then and select_image_smaller_then sit side by side at 2131887136
         * and 2131887137. large_image_error (2131887080) and small_image_error (2131887158) are
         * separate fields, 78 apart.
         */
        public static final int metamap_label_select_image_larger_then = 2131887136; // metamap_label_select_image_larger_then
        public static final int metamap_label_select_image_smaller_then = 2131887137; // metamap_label_select_image_smaller_then
        public static final int metamap_label_select_language = 2131887138; // metamap_label_select_language
        public static final int metamap_label_select_province = 2131887139; // metamap_label_select_province
        public static final int metamap_label_select_region = 2131887140; // metamap_label_select_region
        public static final int metamap_label_select_state_of_document = 2131887141; // metamap_label_select_state_of_document
        public static final int metamap_label_selected_country = 2131887142; // metamap_label_selected_country
        public static final int metamap_label_selected_image_decoding_error = 2131887143; // metamap_label_selected_image_decoding_error
        public static final int metamap_label_selfie = 2131887144; // metamap_label_selfie
        public static final int metamap_label_selfie_step_description = 2131887145; // metamap_label_selfie_step_description
        public static final int metamap_label_selfie_video_step = 2131887146; // metamap_label_selfie_video_step
        public static final int metamap_label_server_error_description = 2131887147; // metamap_label_server_error_description
        public static final int metamap_label_server_error_title = 2131887148; // metamap_label_server_error_title
        public static final int metamap_label_sign = 2131887149; // metamap_label_sign
        /**
         * The six signature_ fields run from 2131887150 to 2131887155, preceded by the bare sign
         * at 2131887149. The separate touch_signature_ run, 2131887181 to 2131887184, starts 32
         * above sign, so identifiers with related wording need not be near each other.
         */
        public static final int metamap_label_signature_centerTitle = 2131887150; // metamap_label_signature_centerTitle
        public static final int metamap_label_signature_description = 2131887151; // metamap_label_signature_description
        public static final int metamap_label_signature_first_description = 2131887152; // metamap_label_signature_first_description
        public static final int metamap_label_signature_name = 2131887153; // metamap_label_signature_name
        public static final int metamap_label_signature_subtitle = 2131887154; // metamap_label_signature_subtitle
        public static final int metamap_label_signature_title = 2131887155; // metamap_label_signature_title
        public static final int metamap_label_skip = 2131887156; // metamap_label_skip
        public static final int metamap_label_skip_cutomDocument = 2131887157; // metamap_label_skip_cutomDocument
        public static final int metamap_label_small_image_error = 2131887158; // metamap_label_small_image_error
        /**
         * Nine sms_check_ names span 2131887159 to 2131887167. noattemps and noattemps_subtitle
         * are adjacent, and resend_android precedes resend_button because 'a' is below 'b'. sent
         * follows both resend_ names because 'se' sorts after 're'.
         */
        public static final int metamap_label_sms_check_action = 2131887159; // metamap_label_sms_check_action
        public static final int metamap_label_sms_check_button = 2131887160; // metamap_label_sms_check_button
        public static final int metamap_label_sms_check_code_incorrect = 2131887161; // metamap_label_sms_check_code_incorrect
        public static final int metamap_label_sms_check_noattemps = 2131887162; // metamap_label_sms_check_noattemps
        public static final int metamap_label_sms_check_noattemps_subtitle = 2131887163; // metamap_label_sms_check_noattemps_subtitle
        public static final int metamap_label_sms_check_resend_android = 2131887164; // metamap_label_sms_check_resend_android
        public static final int metamap_label_sms_check_resend_button = 2131887165; // metamap_label_sms_check_resend_button
        public static final int metamap_label_sms_check_sent = 2131887166; // metamap_label_sms_check_sent
        public static final int metamap_label_sms_check_title = 2131887167; // metamap_label_sms_check_title
        public static final int metamap_label_something_went_wrong = 2131887168; // metamap_label_something_went_wrong
        public static final int metamap_label_start = 2131887169; // metamap_label_start
        public static final int metamap_label_stay_in_screen = 2131887170; // metamap_label_stay_in_screen
        public static final int metamap_label_step_can_take_little_longer = 2131887171; // metamap_label_step_can_take_little_longer
        public static final int metamap_label_stop = 2131887172; // metamap_label_stop
        public static final int metamap_label_suggested_countries = 2131887173; // metamap_label_suggested_countries
        public static final int metamap_label_take_a_selfie = 2131887174; // metamap_label_take_a_selfie
        public static final int metamap_label_take_photo = 2131887175; // metamap_label_take_photo
        /**
         * This field (2131887176), metamap_lable_start_recording (2131887236) and
         * metamap_start_recording_the_video_selfie (2131887290) are three separate identifiers.
         * Each has its own literal, so changing one never alters the others.
         */
        public static final int metamap_label_tap_start_recording = 2131887176; // metamap_label_tap_start_recording
        public static final int metamap_label_thanks_for_verify = 2131887177; // metamap_label_thanks_for_verify
        public static final int metamap_label_this_happened_because = 2131887178; // metamap_label_this_happened_because
        public static final int metamap_label_timeout = 2131887179; // metamap_label_timeout
        public static final int metamap_label_to_get_verified_you_will_need_to = 2131887180; // metamap_label_to_get_verified_you_will_need_to
        public static final int metamap_label_touch_signature_clear = 2131887181; // metamap_label_touch_signature_clear
        public static final int metamap_label_touch_signature_message = 2131887182; // metamap_label_touch_signature_message
        public static final int metamap_label_touch_signature_sign = 2131887183; // metamap_label_touch_signature_sign
        public static final int metamap_label_touch_signature_title = 2131887184; // metamap_label_touch_signature_title
        public static final int metamap_label_try_again = 2131887185; // metamap_label_try_again
        public static final int metamap_label_unexpected_error = 2131887186; // metamap_label_unexpected_error
        public static final int metamap_label_unsaved_changes = 2131887187; // metamap_label_unsaved_changes
        public static final int metamap_label_unsupported_api = 2131887188; // metamap_label_unsupported_api
        public static final int metamap_label_upload_photos_proving_your_identity = 2131887189; // metamap_label_upload_photos_proving_your_identity
        public static final int metamap_label_upload_successful = 2131887190; // metamap_label_upload_successful
        public static final int metamap_label_uploading = 2131887191; // metamap_label_uploading
        public static final int metamap_label_uploading_selfie = 2131887192; // metamap_label_uploading_selfie
        /**
         * The uploading_ run (2131887191 to 2131887194) follows upload_photos_ and
         * upload_successful because '_' (95) is below 'i' (105). metamap_uploading_your_video, at
         * 2131887311, lies outside the label_ range.
         */
        public static final int metamap_label_uploading_video = 2131887193; // metamap_label_uploading_video
        public static final int metamap_label_uploading_your = 2131887194; // metamap_label_uploading_your
        public static final int metamap_label_user_terms = 2131887195; // metamap_label_user_terms
        public static final int metamap_label_user_terms_and_cond = 2131887196; // metamap_label_user_terms_and_cond
        public static final int metamap_label_user_terms_and_privacy_notice = 2131887197; // metamap_label_user_terms_and_privacy_notice
        public static final int metamap_label_utility_bill = 2131887198; // metamap_label_utility_bill
        public static final int metamap_label_verify_me = 2131887199; // metamap_label_verify_me
        public static final int metamap_label_verify_your_identity = 2131887200; // metamap_label_verify_your_identity
        public static final int metamap_label_version_not_supported = 2131887201; // metamap_label_version_not_supported
        public static final int metamap_label_video = 2131887202; // metamap_label_video
        public static final int metamap_label_video_agreement = 2131887203; // metamap_label_video_agreement
        public static final int metamap_label_video_is_clear = 2131887204; // metamap_label_video_is_clear
        /**
         * Instructions _1 and _2 are adjacent at 2131887205 and 2131887206, but
         * metamap_lable_video_kyc_instruction_3 is at 2131887238, 32 higher. The three therefore
         * cannot be walked as one consecutive range.
         */
        public static final int metamap_label_video_kyc_instruction_1 = 2131887205; // metamap_label_video_kyc_instruction_1
        public static final int metamap_label_video_kyc_instruction_2 = 2131887206; // metamap_label_video_kyc_instruction_2
        public static final int metamap_label_video_step_another = 2131887207; // metamap_label_video_step_another
        public static final int metamap_label_video_step_description = 2131887208; // metamap_label_video_step_description
        public static final int metamap_label_voiceliveness_title = 2131887209; // metamap_label_voiceliveness_title
        public static final int metamap_label_vpn_description = 2131887210; // metamap_label_vpn_description
        public static final int metamap_label_vpn_description_optional = 2131887211; // metamap_label_vpn_description_optional
        public static final int metamap_label_vpn_title = 2131887212; // metamap_label_vpn_title
        /**
         * The want_to_exit family takes six values, 2131887213 to 2131887218. The bare
         * want_to_exit comes first because it is a prefix of each suffixed form, and
         * want_to_leave_verification comes last because 'l' is above 'e'.
         */
        public static final int metamap_label_want_to_exit = 2131887213; // metamap_label_want_to_exit
        public static final int metamap_label_want_to_exit_newmay = 2131887214; // metamap_label_want_to_exit_newmay
        public static final int metamap_label_want_to_exit_no_document = 2131887215; // metamap_label_want_to_exit_no_document
        public static final int metamap_label_want_to_exit_smth_else = 2131887216; // metamap_label_want_to_exit_smth_else
        public static final int metamap_label_want_to_exit_wont_upload = 2131887217; // metamap_label_want_to_exit_wont_upload
        public static final int metamap_label_want_to_leave_verification = 2131887218; // metamap_label_want_to_leave_verification
        public static final int metamap_label_we_supported_these_languages = 2131887219; // metamap_label_we_supported_these_languages
        public static final int metamap_label_welcome_back = 2131887220; // metamap_label_welcome_back
        public static final int metamap_label_went_to_fast = 2131887221; // metamap_label_went_to_fast
        public static final int metamap_label_yes_i_did_two_circles = 2131887222; // metamap_label_yes_i_did_two_circles
        public static final int metamap_label_yes_picture_is_clear = 2131887223; // metamap_label_yes_picture_is_clear
        public static final int metamap_label_yes_selfie_is_clear = 2131887224; // metamap_label_yes_selfie_is_clear
        public static final int metamap_label_you_are_aggreed = 2131887225; // metamap_label_you_are_aggreed
        public static final int metamap_label_you_are_done = 2131887226; // metamap_label_you_are_done
        /**
         * This is the last of the 229 label_ fields, at 2131886999 + 228 = 2131887227.
         */
        public static final int metamap_label_you_will_lose_all_uploaded_information = 2131887227; // metamap_label_you_will_lose_all_uploaded_information
        /**
         * Twelve lable_ fields, 2131887228 to 2131887239, form their own run after every label_
         * name, because at the fourth letter 'e' (101) is below 'l' (108). Names with the same
         * ending under the two stems, such as lable_no_attempt_left and label_attempt_left at
         * 2131887011, are different fields with different values.
         */
        public static final int metamap_lable_code_expire = 2131887228; // metamap_lable_code_expire
        public static final int metamap_lable_no_attempt_left = 2131887229; // metamap_lable_no_attempt_left
        public static final int metamap_lable_ok = 2131887230; // metamap_lable_ok
        public static final int metamap_lable_open_setings_app = 2131887231; // metamap_lable_open_setings_app
        public static final int metamap_lable_proceed_verification = 2131887232; // metamap_lable_proceed_verification
        public static final int metamap_lable_select_locaiton_services = 2131887233; // metamap_lable_select_locaiton_services
        public static final int metamap_lable_select_privacy = 2131887234; // metamap_lable_select_privacy
        public static final int metamap_lable_stable_GP_signal = 2131887235; // metamap_lable_stable_GP_signal
        public static final int metamap_lable_start_recording = 2131887236; // metamap_lable_start_recording
        public static final int metamap_lable_trun_on_location_services = 2131887237; // metamap_lable_trun_on_location_services
        public static final int metamap_lable_video_kyc_instruction_3 = 2131887238; // metamap_lable_video_kyc_instruction_3
        public static final int metamap_lable_wrong_code = 2131887239; // metamap_lable_wrong_code
        /**
         * This single lebal_ field sits at 2131887240. 'le' sorts after 'la', which puts it after
         * both the label_ and lable_ runs and before location_.
         */
        public static final int metamap_lebal_completed_reusage = 2131887240; // metamap_lebal_completed_reusage
        /**
         * There are eight location_ fields, from 2131887241 to 2131887248. Other location-themed
         * names use different stems and sort elsewhere, for example allow_locaiton_access at
         * 2131886714 and open_location_settings at 2131887257, so no single range covers them.
         */
        public static final int metamap_location_disabled_desc = 2131887241; // metamap_location_disabled_desc
        public static final int metamap_location_disabled_desc_never_ask_again = 2131887242; // metamap_location_disabled_desc_never_ask_again
        public static final int metamap_location_fetch_timeout_error_screen_heading = 2131887243; // metamap_location_fetch_timeout_error_screen_heading
        public static final int metamap_location_fetch_timeout_error_screen_message = 2131887244; // metamap_location_fetch_timeout_error_screen_message
        public static final int metamap_location_intelligence_gps_dialog_message = 2131887245; // metamap_location_intelligence_gps_dialog_message
        public static final int metamap_location_not_enabled = 2131887246; // metamap_location_not_enabled
        public static final int metamap_location_service_off_popup_title = 2131887247; // metamap_location_service_off_popup_title
        /**
         * Because this name extends the previous one, it sorts immediately after it, at
         * 2131887248.
         */
        public static final int metamap_location_service_off_popup_title_for_iPad = 2131887248; // metamap_location_service_off_popup_title_for_iPad
        public static final int metamap_message_back_button_disabled = 2131887249; // metamap_message_back_button_disabled
        /**
         * The doubled prefix places this field under metamap_m: after message_ (since 's' is below
         * 't') and before multiple_ (since 'e' is below 'u'), at 2131887250. It is 296 above
         * metamap_customInput_taxpayerNumber_error_invalidCPF (2131886954), even though both share
         * the customInput_taxpayerNumber_ wording.
         */
        public static final int metamap_metamap_customInput_taxpayerNumber_placeholder = 2131887250;
        /**
         * multiple_face_description precedes multiple_faces_detected because '_' (95) is below 's'
         * (115). Their values are 2131887251 and 2131887252.
         */
        public static final int metamap_multiple_face_description = 2131887251; // metamap_multiple_face_description
        public static final int metamap_multiple_faces_detected = 2131887252; // metamap_multiple_faces_detected
        /**
         * These four no_ names take 2131887253 to 2131887256. subtitle sorts before title because
         * 's' is below 't', so in the no_more_attempt_left pair the subtitle holds the lower
         * value.
         */
        public static final int metamap_no_face_detection_document_title = 2131887253; // metamap_no_face_detection_document_title
        public static final int metamap_no_more_attempt_left_subtitle = 2131887254; // metamap_no_more_attempt_left_subtitle
        public static final int metamap_no_more_attempt_left_title = 2131887255; // metamap_no_more_attempt_left_title
        public static final int metamap_no_retake = 2131887256; // metamap_no_retake
        public static final int metamap_open_location_settings = 2131887257; // metamap_open_location_settings
        public static final int metamap_otp_verification_subtitle = 2131887258; // metamap_otp_verification_subtitle
        public static final int metamap_payroll_account_title = 2131887259; // metamap_payroll_account_title
        /**
         * The five phone_ fields, 2131887260 to 2131887264, have the same five endings in the same
         * order as email_otp_verification_title and the four email_verification_ fields
         * (2131886965 to 2131886969). As a result, each phone_ field is exactly 295 above its
         * email_ counterpart.
         */
        public static final int metamap_phone_otp_verification_title = 2131887260; // metamap_phone_otp_verification_title
        public static final int metamap_phone_verification_label = 2131887261; // metamap_phone_verification_label
        public static final int metamap_phone_verification_placeholder = 2131887262; // metamap_phone_verification_placeholder
        public static final int metamap_phone_verification_subtitle = 2131887263; // metamap_phone_verification_subtitle
        public static final int metamap_phone_verification_title = 2131887264; // metamap_phone_verification_title
        /**
         * The please_allow_, please_pronounce_ and please_try_ names run from 2131887265 to
         * 2131887267. metamap_label_please_confirm_documents_available and
         * metamap_label_please_move_to_reachable_area sit in the label_ range instead, at
         * 2131887112 and 2131887113.
         */
        public static final int metamap_please_allow_location_access = 2131887265; // metamap_please_allow_location_access
        public static final int metamap_please_pronounce_the_following_numbers = 2131887266; // metamap_please_pronounce_the_following_numbers
        public static final int metamap_please_try_again = 2131887267; // metamap_please_try_again
        public static final int metamap_por_options_selector_hint = 2131887268; // metamap_por_options_selector_hint
        public static final int metamap_por_warning_label = 2131887269; // metamap_por_warning_label
        public static final int metamap_position_your_face_video = 2131887270; // metamap_position_your_face_video
        public static final int metamap_primary_action_title_email_submission_fragment = 2131887271; // metamap_primary_action_title_email_submission_fragment
        public static final int metamap_proceed_without_location = 2131887272; // metamap_proceed_without_location
        /**
         * The incorrect_country message (2131887273) precedes the sidemismatch heading and message
         * (2131887274 and 2131887275) because 'i' is below 's'. Within the sidemismatch pair,
         * heading sorts before message.
         */
        public static final int metamap_reuse_document_incorrect_country_error_message = 2131887273; // metamap_reuse_document_incorrect_country_error_message
        public static final int metamap_reuse_document_sidemismatch_error_heading = 2131887274; // metamap_reuse_document_sidemismatch_error_heading
        public static final int metamap_reuse_document_sidemismatch_error_message = 2131887275; // metamap_reuse_document_sidemismatch_error_message
        public static final int metamap_say_these_numbers_out_loud = 2131887276; // metamap_say_these_numbers_out_loud
        /**
         * The select_por_ hints are ordered by their spelled-out position words, not by number:
         * first (2131887277), fourth (2131887278), the two second_hint_ entries (2131887279 and
         * 2131887280), then third (2131887281). Stepping up by one from the first hint reaches
         * fourth before second.
         */
        public static final int metamap_select_por_first_hint = 2131887277; // metamap_select_por_first_hint
        public static final int metamap_select_por_fourth_hint = 2131887278; // metamap_select_por_fourth_hint
        public static final int metamap_select_por_second_hint_bank_statement = 2131887279; // metamap_select_por_second_hint_bank_statement
        public static final int metamap_select_por_second_hint_utility_bill = 2131887280; // metamap_select_por_second_hint_utility_bill
        public static final int metamap_select_por_third_hint = 2131887281; // metamap_select_por_third_hint
        /**
         * The selfieVideoSteps_ names follow select_por_ because 'sele' sorts below 'self' ('e' is
         * below 'f'). mobileStart_button precedes record_description because 'm' is below 'r';
         * their values are 2131887282 and 2131887283.
         */
        public static final int metamap_selfieVideoSteps_mobileStart_button = 2131887282;
        public static final int metamap_selfieVideoSteps_record_description = 2131887283; // metamap_selfieVideoSteps_record_description
        /**
         * skip_back_alert_button_text, skip_back_alert_description and skip_step hold 2131887284
         * to 2131887286. metamap_label_skip (2131887156) and metamap_label_skip_cutomDocument
         * (2131887157) are separate fields lower in the sequence.
         */
        public static final int metamap_skip_back_alert_button_text = 2131887284; // metamap_skip_back_alert_button_text
        public static final int metamap_skip_back_alert_description = 2131887285; // metamap_skip_back_alert_description
        public static final int metamap_skip_step = 2131887286; // metamap_skip_step
        public static final int metamap_slowly_make_two_circles_with_your_nose = 2131887287; // metamap_slowly_make_two_circles_with_your_nose
        /**
         * Here the message (2131887288) sorts before its title (2131887289), while the
         * location_fetch_timeout pair has heading before message (2131887243 and 2131887244). The
         * role word at the end of each name decides which member of a pair holds the lower value.
         */
        public static final int metamap_something_wrong_socket_message = 2131887288; // metamap_something_wrong_socket_message
        public static final int metamap_something_wrong_socket_title = 2131887289; // metamap_something_wrong_socket_title
        public static final int metamap_start_recording_the_video_selfie = 2131887290; // metamap_start_recording_the_video_selfie
        /**
         * thankyou_providing_location, at 2131887295, separates the subtitle_ fields (2131887291
         * to 2131887294) from the title_ fields (2131887296 to 2131887309). The camera subtitle
         * and title are 5 apart, and the microphone ones are 10 apart (2131887293 and 2131887303),
         * so the gap is not constant even within this pattern.
         */
        public static final int metamap_subtitle_camera_permission_denied = 2131887291; // metamap_subtitle_camera_permission_denied
        public static final int metamap_subtitle_email_submission_fragment = 2131887292; // metamap_subtitle_email_submission_fragment
        public static final int metamap_subtitle_microphone_permission_denied = 2131887293; // metamap_subtitle_microphone_permission_denied
        public static final int metamap_subtitle_prefix_email_verification = 2131887294; // metamap_subtitle_prefix_email_verification
        public static final int metamap_thankyou_providing_location = 2131887295; // metamap_thankyou_providing_location
        public static final int metamap_title_camera_permission_denied = 2131887296; // metamap_title_camera_permission_denied
        public static final int metamap_title_email_submission_fragment = 2131887297; // metamap_title_email_submission_fragment
        public static final int metamap_title_email_verification_fragment = 2131887298; // metamap_title_email_verification_fragment
        /**
         * Ten language titles run from english (2131887299) to turkish (2131887308).
         * title_microphone_permission_denied, at 2131887303, sits between italian and polish
         * because 'm' falls between 'i' and 'p'. The range 2131887299 to 2131887308 therefore
         * holds eleven fields, one of which is not a language.
         */
        public static final int metamap_title_english = 2131887299; // metamap_title_english
        public static final int metamap_title_french = 2131887300; // metamap_title_french
        public static final int metamap_title_german = 2131887301; // metamap_title_german
        public static final int metamap_title_italian = 2131887302; // metamap_title_italian
        public static final int metamap_title_microphone_permission_denied = 2131887303; // metamap_title_microphone_permission_denied
        public static final int metamap_title_polish = 2131887304; // metamap_title_polish
        public static final int metamap_title_portuguese = 2131887305; // metamap_title_portuguese
        public static final int metamap_title_russian = 2131887306; // metamap_title_russian
        public static final int metamap_title_spanish = 2131887307; // metamap_title_spanish
        public static final int metamap_title_thai = 2131887308; // metamap_title_thai
        public static final int metamap_title_turkish = 2131887309; // metamap_title_turkish
        /**
         * This field, at 2131887310, is separate from metamap_label_unexpected_error at
         * 2131887186, which is 124 lower.
         */
        public static final int metamap_unexpected_error_document_title = 2131887310; // metamap_unexpected_error_document_title
        /**
         * This field (2131887311) and metamap_your_video_is_being_uploaded (2131887316) are five
         * apart; when_, work_, yes_upload and your_photo_ come between them by name order.
         */
        public static final int metamap_uploading_your_video = 2131887311; // metamap_uploading_your_video
        public static final int metamap_when_done_press_the_stop_button = 2131887312; // metamap_when_done_press_the_stop_button
        public static final int metamap_work_account_title = 2131887313; // metamap_work_account_title
        public static final int metamap_yes_upload = 2131887314; // metamap_yes_upload
        public static final int metamap_your_photo_is_being_uploaded = 2131887315; // metamap_your_photo_is_being_uploaded
        /**
         * This is the highest value: 2131887316 = 2131886704 + 612, so the class holds 613 fields.
         * It is 15596331 below Integer.MAX_VALUE (2147483647), which bounds how far the sequence
         * could continue before a decimal int literal would stop compiling.
         */
        public static final int metamap_your_video_is_being_uploaded = 2131887316; // metamap_your_video_is_being_uploaded
}
