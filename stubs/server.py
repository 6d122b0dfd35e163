#!/usr/bin/env python3
"""Stand-in for the app's backend (every host in ../shared/API.md) and the outside video feed.

The app's JVM sends its HTTP here as to a proxy (http.proxyHost/http.proxyPort), so each request
line carries the absolute URL. Users, check codes, profiles and sign-in days are kept while the
server runs; the catalogue (goods, brands, banners, news, videos, articles, notices, the feed)
is read from catalog.json beside this file. Usage: server.py PORT
"""
import calendar
import datetime
import json
import os
import random
import sys
import threading
import zlib
import struct
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "catalog.json"), encoding="utf-8") as f:
    CATALOG = json.load(f)

lock = threading.Lock()
codes = {}      # phone -> check code last sent
users = {}      # user id -> {phone, password, openid, name, gender, area, contact}
signins = {}    # user id -> set of "yyyy-MM-dd"


def placeholder_png():
    """A small plain grey PNG, the answer to every image."""
    size = 16
    raw = b"".join(b"\x00" + b"\xb0\xbe\xc5" * size for _ in range(size))

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


PNG = placeholder_png()


def video_bytes(path):
    """The bytes of a video file: made from its path, so a download can be checked."""
    line = ("video " + path + "\n").encode()
    return line * 64


def ok(data=None, message="成功"):
    answer = {"code": 200, "message": message}
    if data is not None:
        answer["data"] = data
    return answer


def refuse(code, message):
    return {"code": code, "message": message}


def page(items, p):
    """Honours page/pageSize (or pager/pagerSize); without them every item is given."""
    size = p.get("pageSize") or p.get("pagerSize")
    if not size:
        return items
    number = int(p.get("page") or p.get("pager") or 1)
    return items[(number - 1) * int(size): number * int(size)]


def user_by(key, value):
    for uid, user in users.items():
        if value and user.get(key) == value:
            return uid
    return None


def new_user(**fields):
    uid = str(1000 + len(users) + 1)
    users[uid] = dict(fields)
    return uid


def code_ok(p):
    phone = p.get("phone") or p.get("username")
    return phone in codes and str(codes[phone]) == p.get("checkcode")


def goods(items):
    keys = ("goods_id", "goods_name", "goods_intro", "goods_image")
    return [{k: g[k] for k in keys} for g in items]


def route(name, p):
    c = CATALOG
    if name == "zcommentmethod/getcheckcode":
        if not p.get("phone"):
            return refuse(201, "请输入手机号")
        codes[p["phone"]] = random.randint(1000, 9999)
        return ok({"checkcode": codes[p["phone"]]})
    if name == "jregisterlogin/userreg":
        if not code_ok(p):
            return refuse(201, "验证码错误")
        if user_by("phone", p.get("username")):
            return refuse(202, "该手机号已注册")
        return ok(new_user(phone=p["username"], password=p.get("password")))
    if name == "jregthird/usertreg":
        uid = user_by("openid", p.get("openid"))
        if "phone" not in p:  # sign-in with a third-party account: 202 when it is known
            if uid:
                return {"code": 202, "message": "已注册", "data": uid}
            return ok(new_user(openid=p.get("openid")))
        if not code_ok(p):
            return refuse(201, "验证码错误")
        owner = user_by("phone", p["phone"])
        if owner and owner != uid:
            return refuse(202, "该手机号已注册")
        uid = uid or new_user(openid=p.get("openid"))
        users[uid].update(phone=p["phone"], password=p.get("password"))
        return ok(uid)
    if name == "jregisterlogin/userlogin":
        uid = user_by("phone", p.get("username"))
        if not uid or users[uid].get("password") != p.get("password"):
            return refuse(201, "手机号或密码错误")
        return ok({"id": uid})
    if name == "jregisterlogin/lostpassword":
        uid = user_by("phone", p.get("phone"))
        if not uid or not code_ok(p):
            return refuse(201, "验证码错误")
        users[uid]["password"] = p.get("password")
        return ok()
    if name in ("jregisterlogin/saveuserinfo", "jkmy/upmyinfo"):
        uid = p.get("user_id")
        if uid not in users:
            return refuse(201, "用户不存在")
        for key in ("name", "gender", "area", "contact", "phone"):
            if key in p:
                users[uid][key] = p[key]
        return ok(message="保存成功")
    if name == "jkmy/myinfo":
        user = users.get(p.get("user_id"))
        if not user:
            return refuse(201, "用户不存在")
        gender = {"1": "男", "2": "女"}.get(user.get("gender"), "")
        return ok({"name": user.get("name", ""), "phone": user.get("phone", ""),
                   "area": user.get("area", "null"), "gender": gender})
    if name == "jkindex/qiandao":
        datetime.date.fromisoformat(p.get("date", ""))
        signins.setdefault(p.get("user_id"), set()).add(p["date"])
        return ok()
    if name == "jkindex/qiandaolist":
        month = p.get("month", "")
        days = sorted(d for d in signins.get(p.get("user_id"), ()) if d.startswith(month + "-"))
        # noon UTC of each day: the same calendar day in every time zone the phone may be in
        return ok([{"days": calendar.timegm(datetime.date.fromisoformat(d).timetuple()) + 12 * 3600}
                   for d in days])
    if name == "jkjpush/messagelist":
        # the notices pushed to a user, known by id or by a third-party account's openid
        if p.get("user_id") not in users and not user_by("openid", p.get("user_id")):
            return ok([])
        return ok(page(c["notices"], p))
    if name == "jkindex/homepagenews":
        return ok(c["news"])
    if name == "jkindex/getbanner":
        return ok([b for b in c["banners"] if b["type"] == p.get("type")])
    if name == "jkproduct/pushnewgoodslist":
        return ok(page(goods([g for g in c["goods"] if g["new"]]), p))
    if name == "jkproduct/hotgoodslist":
        return ok(page(goods([g for g in c["goods"] if g["hot"]]), p))
    if name == "jkproduct/brandgoodslist":
        return ok(page(goods([g for g in c["goods"] if g["brand_id"] == p.get("brand_id")]), p))
    if name == "jkproduct/search":
        return ok(page(goods([g for g in c["goods"] if p.get("name", "") in g["goods_name"]]), p))
    if name == "jkproduct/brandlist":
        return ok(c["brands"])
    if name == "jkvideo/videohotlist":
        return ok(page(c["videos"], p))
    if name == "jkindex/homepagevideos":
        return ok([v for v in c["videos"] if v["home"]])
    if name == "jkarticle/articlehotlist":
        return ok(page(c["articles"], p))
    return None


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        self.answer({})

    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        self.answer(dict(parse_qsl(self.rfile.read(length).decode("utf-8"), keep_blank_values=True)))

    def answer(self, form):
        # like PHP, take the raw UTF-8 bytes that a client leaves unescaped in the URL
        url = urlsplit(self.path.encode("latin-1").decode("utf-8", "replace"))
        params = dict(parse_qsl(url.query, keep_blank_values=True))
        params.update(form)
        path = url.path.lower()
        if "r" in params:
            with lock:
                try:
                    body = route(params["r"].lower(), params)
                except ValueError:
                    body = refuse(201, "参数错误")
            if body is None:
                return self.send(404, "text/plain", b"no such route")
            return self.send(200, "application/json; charset=utf-8", json.dumps(body, ensure_ascii=False).encode())
        if path.endswith(".mp4"):
            return self.send(200, "video/mp4", video_bytes(url.path))
        if path.endswith((".png", ".jpg", ".jpeg", ".gif")):
            return self.send(200, "image/png", PNG)
        if url.netloc == "s.budejie.com" and path.startswith("/topic/list/"):
            return self.send(200, "application/json; charset=utf-8",
                             json.dumps({"list": CATALOG["feed"]}).encode())
        self.send(404, "text/plain", b"not here")

    def send(self, status, kind, body):
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, fmt, *args):
        sys.stderr.write("stub: " + fmt % args + "\n")


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
