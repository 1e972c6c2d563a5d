// Part of the stand-in for the app's backend server (not available here): users, tokens and SMS codes.
package backend;

import backend.BackendServer.User;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Users, tokens and SMS codes: captcha/{username}/{captchaType}, captcha/{captchaType},
 * register/{mobile}, login/{mobile}, member/detail, member/info, member/password (PUT forgotten,
 * PATCH change), member/authenticate.
 */
final class Accounts {
    static final List<String> CODE_TYPES = Arrays.asList("REGISTER", "LOGIN", "RESET_PASSWORD");
    static final List<String> GENDERS = Arrays.asList("male", "female", "none");
    static final List<String> IDENTITY_TYPES = Arrays.asList("identityCard", "houseHoldRegistration", "drivingLicense", "passport");
    private static final long CODE_LIFETIME = 5 * 60 * 1000L;

    private record Code(String value, long expires) {
    }

    private final BackendServer server;
    private final SecureRandom random = new SecureRandom();
    final Map<String, User> users = new ConcurrentHashMap<>();
    /** token -> username */
    final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, Code> codes = new LinkedHashMap<>();
    private final Map<String, String> lastCodes = new ConcurrentHashMap<>();
    private long nextId = 10001;

    Accounts(BackendServer server) {
        this.server = server;
    }

    User create(String phone, String password) {
        if (users.containsKey(phone)) {
            throw Http.bad("该手机号已注册");
        }
        User u = new User(nextId++, phone, password);
        users.put(phone, u);
        return u;
    }

    String token(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.username);
        return t;
    }

    /** The user of the request's token, or null when there is none or it is unknown. */
    User optionalUser(Http.Req r) {
        String name = r.token == null ? null : tokens.get(r.token);
        return name == null ? null : users.get(name);
    }

    User requireUser(Http.Req r) {
        User u = optionalUser(r);
        if (u == null) {
            throw new Http.ApiError("401", "登录失效，请重新登录");
        }
        return u;
    }

    String lastCode(String phone, String type) {
        return lastCodes.get(phone + "|" + type);
    }

    Http.Reply route(Http.Req r) {
        String[] s = r.seg;
        String m = r.method;
        switch (s[0]) {
            case "captcha":
                if (m.equals("GET") && s.length == 3) {
                    return sendCode(s[1], s[2], null, optionalUser(r) != null);
                }
                if (m.equals("GET") && s.length == 2) {
                    return sendCode(null, s[1], requireUser(r), false);
                }
                return null;
            case "register":
                return m.equals("POST") && s.length == 2 ? register(s[1], r) : null;
            case "login":
                return m.equals("POST") && s.length == 2 ? login(s[1], r) : null;
            case "member":
                if (s.length != 2) {
                    return null;
                }
                String op = m + " " + s[1];
                switch (op) {
                    case "GET detail":
                        return Http.ok("查询成功", userBean(requireUser(r), null));
                    case "PUT info":
                        return updateInfo(requireUser(r), r);
                    case "PUT password":
                        return forgetPassword(r);
                    case "PATCH password":
                        return changePassword(requireUser(r), r);
                    case "POST authenticate":
                        return authenticate(requireUser(r), r);
                    default:
                        return null;
                }
            default:
                return null;
        }
    }

    static boolean isMobile(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    /** A logged-in user's code to an unregistered number is for binding that number. */
    private Http.Reply sendCode(String phone, String type, User self, boolean loggedIn) {
        if (!CODE_TYPES.contains(type)) {
            throw Http.bad("验证码类型错误");
        }
        if (self != null) {
            phone = self.username;
        } else {
            if (!isMobile(phone)) {
                throw Http.bad("手机号格式不正确");
            }
            boolean exists = users.containsKey(phone);
            if (type.equals("REGISTER") && exists) {
                throw Http.bad("该手机号已注册");
            }
            if (!type.equals("REGISTER") && !exists && !loggedIn) {
                throw Http.bad("该手机号未注册");
            }
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(phone + "|" + type, new Code(code, System.currentTimeMillis() + CODE_LIFETIME));
        lastCodes.put(phone + "|" + type, code);
        System.out.println("[backend] SMS to " + phone + " (" + type + "): " + code);
        return Http.result("200", "验证码已发送");
    }

    /** Checks and uses up the code; the login code comes RSA-encrypted, the others plain, as the app sends them. */
    private void checkCode(String phone, String type, String sent) {
        if (Http.isEmpty(sent)) {
            throw Http.bad("验证码不能为空");
        }
        String value = type.equals("LOGIN") ? server.rsa.decrypt(sent, "验证码") : sent.trim();
        Code c = codes.get(phone + "|" + type);
        if (c == null || !c.value().equals(value.trim())) {
            throw Http.bad("验证码错误");
        }
        if (System.currentTimeMillis() > c.expires()) {
            codes.remove(phone + "|" + type);
            throw Http.bad("验证码已过期");
        }
        codes.remove(phone + "|" + type);
    }

    private Http.Reply register(String mobile, Http.Req r) {
        if (!isMobile(mobile)) {
            throw Http.bad("手机号格式不正确");
        }
        if (users.containsKey(mobile)) {
            throw Http.bad("该手机号已注册");
        }
        String password = server.rsa.decrypt(r.str("password"), "密码");
        if (password.isEmpty()) {
            throw Http.bad("密码不能为空");
        }
        checkCode(mobile, "REGISTER", r.str("smsCaptcha"));
        User u = create(mobile, password);
        Map<String, Object> bean = Http.map("id", u.id, "username", u.username,
                "isauthened", BackendServer.PASSED.equals(u.authenticateStatus), "token", token(u));
        return Http.envelope("200", "注册成功", "resultObj", bean);
    }

    private Http.Reply login(String mobile, Http.Req r) {
        String type = r.str("type");
        if (!"password".equals(type) && !"dynamic".equals(type)) {
            throw Http.bad("登录方式错误");
        }
        if (!isMobile(mobile)) {
            throw Http.bad("手机号格式不正确");
        }
        User u = users.get(mobile);
        if (u == null) {
            throw Http.bad("该手机号未注册");
        }
        if (type.equals("password")) {
            if (!server.rsa.decrypt(r.str("password"), "密码").equals(u.password)) {
                throw Http.bad("密码错误");
            }
        } else {
            checkCode(mobile, "LOGIN", r.str("password"));
        }
        return Http.ok("登录成功", userBean(u, token(u)));
    }

    static Map<String, Object> userBean(User u, String token) {
        return Http.map("id", String.valueOf(u.id), "username", u.username, "token", token,
                "authenticateStatus", u.authenticateStatus, "logo", u.logo, "phone", u.phone,
                "nickname", u.nickname, "gender", u.gender, "realName", u.realName);
    }

    /** Only the fields sent change. */
    private Http.Reply updateInfo(User u, Http.Req r) {
        String phone = r.str("phone");
        String nickname = r.str("nickname");
        String gender = r.str("gender");
        String logo = r.str("logo");
        if (phone == null && nickname == null && gender == null && logo == null) {
            throw Http.bad("没有要修改的信息");
        }
        if (phone != null && !isMobile(phone.trim())) {
            throw Http.bad("手机号格式不正确");
        }
        if (nickname != null && (nickname.trim().isEmpty() || nickname.trim().length() > 20)) {
            throw Http.bad("昵称为1-20个字符");
        }
        if (gender != null && !GENDERS.contains(gender)) {
            throw Http.bad("性别参数错误");
        }
        if (logo != null && logo.trim().isEmpty()) {
            throw Http.bad("头像地址不能为空");
        }
        if (phone != null) {
            u.phone = phone.trim();
        }
        if (nickname != null) {
            u.nickname = nickname.trim();
        }
        if (gender != null) {
            u.gender = gender;
        }
        if (logo != null) {
            u.logo = logo.trim();
        }
        return Http.result("200", "修改成功");
    }

    /** PUT member/password: username + RESET_PASSWORD code + new password. */
    private Http.Reply forgetPassword(Http.Req r) {
        String username = r.str("username");
        User u = username == null ? null : users.get(username.trim());
        if (u == null) {
            throw Http.bad("该手机号未注册");
        }
        String password = server.rsa.decrypt(r.str("password"), "密码");
        if (password.isEmpty()) {
            throw Http.bad("密码不能为空");
        }
        checkCode(u.username, "RESET_PASSWORD", r.str("captcha"));
        u.password = password;
        return Http.result("200", "密码重置成功");
    }

    /** PATCH member/password: the old password is checked. */
    private Http.Reply changePassword(User u, Http.Req r) {
        String orig = server.rsa.decrypt(r.str("origPassword"), "原密码");
        String password = server.rsa.decrypt(r.str("password"), "新密码");
        if (!orig.equals(u.password)) {
            throw Http.bad("原密码错误");
        }
        if (password.isEmpty()) {
            throw Http.bad("新密码不能为空");
        }
        u.password = password;
        return Http.result("200", "密码修改成功");
    }

    private Http.Reply authenticate(User u, Http.Req r) {
        String realName = r.str("realName");
        String idNumber = r.str("idNumber");
        String identityType = r.str("identityType");
        String attach = r.str("attach");
        if (BackendServer.PASSED.equals(u.authenticateStatus)) {
            throw Http.bad("您已通过实名认证");
        }
        if (BackendServer.PENDING_AUTHENTICATE.equals(u.authenticateStatus)) {
            throw Http.bad("实名认证审核中，请勿重复提交");
        }
        if (Http.isEmpty(realName)) {
            throw Http.bad("请输入真实姓名");
        }
        if (Http.isEmpty(idNumber)) {
            throw Http.bad("请输入证件号码");
        }
        if (!IDENTITY_TYPES.contains(identityType)) {
            throw Http.bad("请选择证件类型");
        }
        if (Http.isEmpty(attach)) {
            throw Http.bad("请上传证件照片");
        }
        u.realName = realName.trim();
        u.idNumber = idNumber.trim();
        u.identityType = identityType;
        u.attach = attach;
        u.authenticateStatus = BackendServer.PENDING_AUTHENTICATE;
        return Http.result("200", "提交成功，等待审核");
    }
}
