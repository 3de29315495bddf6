#!/usr/bin/env python3
"""Stand-in for the app's backend, which is not part of this project and can't be had here.

Written from what the app sends and reads: form-encoded POSTs answered by method name wherever the
app's URL strings put it (URL, BASE_URL = /api/, BASE_URL_HINDI = /api/hindi/), and files
(banners, PDFs) served by GET from stubs/files. Content comes from stubs/data.json; users, one-time
codes and feedback live in memory. The one-time code is printed on the console, standing in for
the SMS gateway.

    python3 stubs/server.py [port]    (default 8765, the port in res/values/strings.xml)
"""
import json
import mimetypes
import os
import secrets
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "data.json"), encoding="utf-8") as f:
    DATA = json.load(f)

users = {}      # mobileno -> {"id", "name", "mobileno", "dob1"}
codes = {}      # mobileno -> the code sent last
feedback = []


def missing(params, *names):
    for name in names:
        if not params.get(name):
            return {"msg": "Missing " + name}
    return None


def sendotp(p, hindi):
    error = missing(p, "mobileno", "name", "dob", "regid")
    if error:
        return error
    user = users.setdefault(p["mobileno"], {"id": str(len(users) + 1), "mobileno": p["mobileno"]})
    user.update(name=p["name"], dob1=p["dob"], regid=p["regid"])
    codes[p["mobileno"]] = "%06d" % secrets.randbelow(10 ** 6)
    print("OTP for %s: %s" % (p["mobileno"], codes[p["mobileno"]]), flush=True)
    return {"msg": "Success"}


def public(user):
    return {k: user[k] for k in ("id", "name", "mobileno", "dob1")}


def verifyotp(p, hindi):
    mobileno = p.get("mobileno", "")
    if not p.get("otp") or codes.get(mobileno) != p["otp"]:
        return {"msg": "Invalid OTP"}
    del codes[mobileno]
    return {"msg": "Success", "Detail": [public(users[mobileno])]}


def slider(p, hindi):
    return {"msg": "Success", "Data": [{"slider": path} for path in DATA["slider"]]}


def category(p, hindi):
    return {"msg": "Success", "Data": DATA["category"]}


def subcategory(p, hindi):
    wanted = p.get("categoryid", "")
    items = [s for s in DATA["subcategory"]["hi" if hindi else "en"]
             if not wanted or str(s["categoryid"]) == wanted]
    return {"msg": "Success", "Data": items} if items else {"msg": "No Data"}


def items_of(key):
    return lambda p, hindi: {key: DATA[key].get(p.get("subcategoryid", ""), [])}


def feedback_(p, hindi):
    error = missing(p, "Email", "message")
    if error:
        return error
    feedback.append({k: p.get(k, "") for k in ("Email", "message", "Name", "Mobile", "Datetime", "userid")})
    print("Feedback from %s: %s" % (p["Email"], p["message"]), flush=True)
    return {"msg": "Success"}


def updateprofile(p, hindi):
    user = next((u for u in users.values() if u["id"] == p.get("id")), None)
    if user is None:
        return {"msg": "No user with id %s" % p.get("id", ""), "Data": "No Data"}
    error = missing(p, "name", "mobileno", "dob")
    if error:
        return error
    if p["mobileno"] != user["mobileno"]:
        if p["mobileno"] in users:
            return {"msg": "Mobile number %s is already registered" % p["mobileno"], "Data": "No Data"}
        users[p["mobileno"]] = users.pop(user["mobileno"])
    user.update(name=p["name"], mobileno=p["mobileno"], dob1=p["dob"])
    return {"msg": "Success", "Data": [public(user)]}


METHODS = {
    "sendotp": sendotp, "verifyotp": verifyotp, "slider": slider, "category": category,
    "subcategory": subcategory, "SupplementAdviceSheet": items_of("SupplementAdviceSheet"),
    "faq": items_of("FAQ"), "othercaegorypdf": items_of("OtherPDF"), "feedback": feedback_,
    "updateprofile": updateprofile,
}


class Handler(BaseHTTPRequestHandler):
    def reply(self, status, body, content_type):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_POST(self):
        path = self.path.split("?")[0]
        length = int(self.headers.get("Content-Length", 0))
        params = {k: v[0] for k, v in parse_qs(self.rfile.read(length).decode("utf-8")).items()}
        method = METHODS.get(path.rsplit("/", 1)[-1])
        if method is None:
            answer, status = {"msg": "Unknown method"}, 404
        else:
            answer, status = method(params, path.startswith("/api/hindi/")), 200
        self.reply(status, json.dumps(answer, ensure_ascii=False).encode("utf-8"), "application/json; charset=utf-8")

    def do_GET(self):
        name = os.path.basename(self.path.split("?")[0])
        file = os.path.join(HERE, "files", name)
        if not self.path.startswith("/files/") or not os.path.isfile(file):
            return self.reply(404, b"Not found", "text/plain")
        with open(file, "rb") as f:
            self.reply(200, f.read(), mimetypes.guess_type(name)[0] or "application/octet-stream")


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    server = ThreadingHTTPServer(("localhost", port), Handler)
    print("Backend stand-in on http://localhost:%d/" % port, flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
