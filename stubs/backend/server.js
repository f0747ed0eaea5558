// Stand-in for the verification backend the SDK talks to (the real one can't be had).
// HTTPS + socket.io (path /ws/socket.io, namespaces /verification-flow and /sdk-stats) on 127.0.0.1:443.
// Every answer is computed from the request and the stand-in's state: memory + state/db.json, flows
// from flows.json, codes to state/outbox.log, /sdk-stats events to state/sdk-stats.log.
// Started by start.sh; settings, data and state files: README.md ("Backend stand-in").
// Contract (shared with the SDK's Kotlin models):
//  - input ids (= VerificationType ids): document-photo, custom-document-photo, selfie-photo, selfie-video,
//    voice-video, video-agreement, geolocation-data, email-address-with-confirmation-code,
//    phone-number-with-confirmation-code, electronic-signature, connection-data, credit-consent, and
//    web-container input ids (e.g. custom-watchlists).
//  - error codes <prefix>.<reason>: document.(smallImageSize|bitmapDecodingError|wrongType|wrongSide|
//    countryNotSupported|badCpf), selfie.validationError (also voice-video), selfieVideo.noFace (also video-agreement),
//    email.(invalid|wrongConfirmationCode|confirmationCodeTooManyAttempts|tooManyResends|confirmationCodeExpired),
//    phone.(invalidPhoneNumber|notEnoughParams|wrongConfirmationCode|tooManyAttempts|tooManyResends|confirmationCodeExpired),
//    electronicSignature.(missingData|emptyFile|unreadable), geolocationData.(invalidLocation|lowAccuracy|mandatory),
//    <webInputId>.notCompleted, connectionData.(vpnDetected|restricted).
//  - oauth/token -> {access_token, id_token (JWT payload: accessToken, refreshToken, scopes, flowId)};
//    verifications -> {verificationId, token, sessionId, consents}; non-2xx -> {error, message}; an SMS send is
//    answered over HTTP only (202, or 400 {error: phone.<reason>} for a refused number); additional-consents
//    completes credit-consent.
//  - joinRoom {room} -> joinRoom.completed {data:{inputs, flow, webContainerConfig, sdkConfig, products}}
//    + countries.list {data:[...]}; verification.input.processed {id, group, optional, data, error?,
//    message: inputId, document: {id: inputId}, errorCode?: {code}, response?: {documentType, countryCode,
//    isLastPage, isSkippable}} (no errorCode = success).
'use strict';
const https = require('https'), fs = require('fs'), path = require('path'), crypto = require('crypto'), zlib = require('zlib');
const { Server } = require('socket.io');

const env = process.env, STATE = env.BACKEND_STATE || path.join(__dirname, 'state');
const PORT = +(env.BACKEND_PORT || 443), LISTEN = env.BACKEND_LISTEN || '127.0.0.1';
const VPN_IPS = (env.BACKEND_VPN_IPS || '').split(',').filter(Boolean);
const IP_COUNTRIES = Object.fromEntries((env.BACKEND_IP_COUNTRIES || '').split(',').filter(Boolean).map((s) => s.split('=')));
const IP_COUNTRY = env.BACKEND_IP_COUNTRY || 'US', MAX_ATTEMPTS = +(env.BACKEND_MAX_ATTEMPTS || 5);
// New codes after the first, as the SDK counts them: 5 for an email (its attempt limit,
// SharedVerificationState), 2 for a number (three sends in all, PhoneInputVM.isAttemptsExhausted).
const MAX_RESENDS = { email: +(env.BACKEND_MAX_RESENDS || 5), phone: +(env.BACKEND_MAX_SMS_RESENDS || 2) };
const CODE_TTL = +(env.BACKEND_CODE_TTL || 600) * 1000, TOKEN_TTL = 3600 * 1000;
const DATA = JSON.parse(fs.readFileSync(env.BACKEND_DATA || path.join(__dirname, 'flows.json'), 'utf8'));
const DB = path.join(STATE, 'db.json'), OUTBOX = path.join(STATE, 'outbox.log'), STATS = path.join(STATE, 'sdk-stats.log');
fs.mkdirSync(path.join(STATE, 'media'), { recursive: true });
fs.mkdirSync(path.join(STATE, 'esign'), { recursive: true });
const db = fs.existsSync(DB) ? JSON.parse(fs.readFileSync(DB, 'utf8')) : { tokens: {}, verifications: {} };
const save = () => fs.writeFileSync(DB, JSON.stringify(db, null, 1));
const rid = (n = 12) => crypto.randomBytes(n).toString('hex');
const digits = (n) => Array.from({ length: n }, () => crypto.randomInt(10)).join('');
const camel = (s) => s.replace(/-(\w)/g, (_, c) => c.toUpperCase());
const log = (file, obj) => fs.appendFileSync(file, JSON.stringify({ t: new Date().toISOString(), ...obj }) + '\n');
const b64url = (o) => Buffer.from(JSON.stringify(o)).toString('base64url');

// ---- flows: data file -> inputs, flow JSON, web-container config -----------------------------
const STEP_INPUTS = { selfie: ['selfie-photo'], 'selfie-video': ['selfie-video'], 'voice-liveness': ['voice-video', 'selfie-video'],
  'video-kyc': ['video-agreement'], email: ['email-address-with-confirmation-code'], phone: ['phone-number-with-confirmation-code'], esign: ['electronic-signature'],
  location: ['geolocation-data'], 'ip-check': ['connection-data'], consent: ['credit-consent'] };
const ONE_PAGE = { passport: 1, 'proof-of-residency': 1 };
// Error codes: <prefix>.<reason>, with the SDK's own codes where it has one for the case. The SDK has
// none for voice or agreement videos. It takes selfieVideo.* as a call to record anew from the screen
// before the recorder, which for voice is the welcome screen: voice gets the selfie's general one.
const PREFIX = { 'document-photo': 'document', 'custom-document-photo': 'document', 'selfie-photo': 'selfie', 'selfie-video': 'selfieVideo',
  'voice-video': 'selfie', 'video-agreement': 'selfieVideo',
  'email-address-with-confirmation-code': 'email', 'phone-number-with-confirmation-code': 'phone' };
const BAD_FILE = { document: ['smallImageSize', 'bitmapDecodingError'], selfie: ['validationError', 'validationError'], selfieVideo: ['noFace', 'noFace'] };
const errCode = (id, reason) => `${PREFIX[id] || camel(id)}.${reason}`;

function inputsOf(flow) {
  const out = []; let group = 0;
  for (const step of flow.steps) {
    if (step.type === 'document') {
      const custom = step.documents.every((d) => d.startsWith('custom-'));
      out.push({ id: custom ? 'custom-document-photo' : 'document-photo', group: group++, step,
        optional: custom && step.documents.every((d) => step.custom?.[d]?.isSkippable) });
    } else if (step.type === 'web') out.push({ id: step.inputId, group: 0, optional: false, step });
    else for (const id of STEP_INPUTS[step.type] || []) {
      out.push({ id, group: 0, step, optional: ['optional', 'sms+optional'].includes(step.mode)
        || (step.type === 'location' && !step.mandatory) || (step.type === 'ip-check' && !step.critical) });
    }
  }
  return out;
}
const keyOf = (inp) => `${inp.id}#${inp.group}`;
// State of one input of a verification (made on first use, so a changed flows.json keeps old verifications working).
const stateOf = (v, inp) => (v.inputs[keyOf(inp)] ||= { status: 0 });

function flowJson(v, base) {
  const f = DATA.flows[v.flowId], st = (t) => f.steps.find((s) => s.type === t);
  const docs = f.steps.filter((s) => s.type === 'document'), custom = Object.assign({}, ...docs.map((d) => d.custom || {}));
  const es = st('esign'), loc = st('location'), ip = st('ip-check'), vk = st('video-kyc'), cons = st('consent');
  const customDocuments = Object.fromEntries(Object.entries(custom).map(([k, c]) => [k, { type: k, ...c, example: {
    front: { publicUrl: `${base}/icon/${k}-front.png` }, ...(c.pages > 1 ? { back: { publicUrl: `${base}/icon/${k}-back.png` } } : {}) } }]));
  return {
    id: v.flowId, name: f.name, status: v.completed ? 'completed' : 'running', isCompleted: !!v.completed, redirectUrl: null,
    rejectionReasons: [], clientUserId: v.identityId || null, logoUrl: `${base}/icon/${v.flowId}.png`,
    merchant: { businessName: DATA.clients[v.clientId].businessName },
    denyUploadsFromMobileGallery: !!f.denyUploadsFromMobileGallery, pinnedCountries: f.pinnedCountries || [],
    supportedCountries: f.countries || DATA.countries.filter((c) => !c.unsupported).map((c) => c.code),
    ipValidation: ip ? { allowedRegions: ip.allowedRegions.map((country) => ({ country })) } : null,
    verificationPatterns: {
      'electronic-signature-document-validation': !!es,
      biometrics: st('voice-liveness') ? 'voice+liveness' : st('selfie-video') ? 'liveness' : st('selfie') ? 'selfie' : 'none',
      'phone-ownership-validation': st('phone')?.mode || 'none', 'email-ownership-validation': st('email')?.mode || 'none',
      'credit-brazilian-serasa-validation': !!cons?.brazil, 'credit-colombian-transunion-validation': !!cons?.colombia,
      'ip-validation': ip ? (ip.critical ? 'required' : 'optional') : null, 'high-accuracy': !!loc, 'video-agreement-validation': !!vk,
    },
    locationAccuracyParams: loc ? { mandatory: !!loc.mandatory, accuracy: loc.accuracy, timeout: loc.timeout } : null,
    documentGroups: docs.map((d) => d.documents),
    customDocuments: Object.keys(customDocuments).length ? customDocuments : null,
    electronicSignature: es ? { templates: { order: es.templates.map((t) => t.id), list: es.templates.map((t) => ({ id: t.id,
      originalDocument: { publicUrl: `${base}/file/?location=esign/${t.id}.pdf` } })) }, acceptanceCriteria: es.criteria } : null,
    videoAgreementData: vk ? { script: vk.script, textMatching: vk.textMatching, language: vk.language } : null,
  };
}

function joinRoomData(v, base) {
  const inputs = inputsOf(DATA.flows[v.flowId]).map((inp) => {
    const s = stateOf(v, inp);
    return { id: inp.id, status: s.status, group: inp.group, optional: inp.optional, error: s.error || null,
      data: s.pages || s.countryCode ? { pages: { front: !!s.pages?.front }, countryCode: s.countryCode || null } : null };
  });
  const webContainerConfig = DATA.flows[v.flowId].steps.filter((s) => s.type === 'web').map((s) => ({ inputId: s.inputId,
    iconUri: `${base}/icon/${s.inputId}.png`, retrievingUri: `${base}/web/${s.inputId}/index.html`,
    translationUri: `${base}/translations/${s.inputId}`, order: s.order || 'after' }));
  return { inputs, flow: flowJson(v, base), webContainerConfig, sdkConfig: { privacyPolicyUri: `${base}/privacy` }, products: [] };
}

// ---- verification state and results over the socket ------------------------------------------
let flowNsp;
function findInput(v, id, pick = () => true) {
  const all = inputsOf(DATA.flows[v.flowId]).filter((i) => i.id === id && pick(i));
  return all.find((i) => stateOf(v, i).status !== 200) || all[0];
}

// The consents a new verification offers: one per document step that asks one and country of the flow.
const consentsOf = (flow) => inputsOf(flow).filter((i) => i.step.consent).flatMap((i) => (flow.countries || []).map((country) => (
  { stepId: `document-${i.group}`, country, documents: i.step.documents, isConsentSigned: false, signedAt: null })));

// The SDK asks the credit consent only with consents to sign and for a document it uploaded that needs
// one (DocumentConsentViewModel.isConsentNeeded): a Brazilian national id or driving licence under the
// Brazil check, a Colombian document under the Colombia check.
function consentNeeded(v, step) {
  return consentsOf(DATA.flows[v.flowId]).length > 0 && Object.values(v.inputs).some((s) =>
    (step.brazil && s.countryCode === 'BR' && ['national-id', 'driving-license'].includes(s.documentType)) || (step.colombia && s.countryCode === 'CO'));
}

// Records the outcome of one input and emits verification.input.processed for it.
function processed(v, inp, { code, text, data = {}, response, done = true, critical = false, quiet = false } = {}) {
  const s = stateOf(v, inp);
  if (code) {
    s.status = 400; s.attempts = (s.attempts || 0) + (/TooManyAttempts|tooManyAttempts/.test(code) ? 0 : 1);
    s.error = { code, severity: critical ? 'critical' : 'warning', optional: inp.optional,
      details: { text: text || code, attemptsLeft: Math.max(0, MAX_ATTEMPTS - s.attempts) } };
  } else { s.status = done ? 200 : 100; s.error = null; }
  const needed = inputsOf(DATA.flows[v.flowId]).filter((i) => !i.optional && (i.id !== 'credit-consent' || consentNeeded(v, i.step)));
  v.completed = needed.every((i) => stateOf(v, i).status === 200);
  save();
  const payload = { id: inp.id, group: inp.group, optional: inp.optional, message: inp.id, document: { id: inp.id },
    data: { inputId: inp.id, isCompleted: !code && done, ...data } };
  if (code) Object.assign(payload, { error: s.error, errorCode: { code } });
  if (response) payload.response = response;
  // Sent just after the HTTP answer, so the SDK is already waiting for it.
  if (!quiet) setTimeout(() => flowNsp.to(v.id).emit('verification.input.processed', payload), 150);
  return { inputId: inp.id, status: s.status, error: code || null };
}

// Candidate client IPs: X-Forwarded-For, the device IP the SDK reports in X-Mati-App, the peer address.
function ipsOf(headers, address) {
  const mati = /ip=([^;\s]+)/.exec(headers['x-mati-app'] || '')?.[1];
  return [headers['x-forwarded-for']?.split(',')[0].trim(), mati !== 'null' && mati, address]
    .filter(Boolean).map((ip) => ip.replace(/^::ffff:/, ''));
}

function connectionCheck(v, ips) {
  const inp = findInput(v, 'connection-data'), vpnIp = ips.find((x) => VPN_IPS.includes(x)) || (inp?.step.vpnUntilRetry && !v.connectionRetried && ips[0]), ip = vpnIp || ips[0] || '';
  const country = IP_COUNTRIES[ips.find((x) => IP_COUNTRIES[x])] || IP_COUNTRY;
  if (!inp) return null;
  const allowed = inp.step.allowedRegions || [], critical = !!inp.step.critical;
  if (vpnIp) return { inp, ip, country, vpn: true, code: 'connectionData.vpnDetected', critical, text: `VPN detected for ${ip}` };
  if (allowed.length && !allowed.includes(country)) return { inp, ip, country, vpn: false, code: 'connectionData.restricted', critical, text: `${country} is not allowed` };
  return { inp, ip, country, vpn: false };
}

// ---- uploads ------------------------------------------------------------------------------------
function multipart(buf, ctype) {
  const b = /boundary=(?:"([^"]+)"|([^;\s]+))/.exec(ctype || '');
  if (!b) return null;
  const sep = Buffer.from('--' + (b[1] || b[2])), fields = {}, files = [];
  for (let i = buf.indexOf(sep); i >= 0;) {
    const start = i + sep.length + 2, he = buf.indexOf('\r\n\r\n', start), next = he < 0 ? -1 : buf.indexOf(sep, he);
    if (buf.slice(i + sep.length, i + sep.length + 2).toString() === '--' || next < 0) break;
    const head = buf.slice(start, he).toString(), data = buf.slice(he + 4, next - 2);
    const m = /(?:^|[;\s])name=(?:"([^"]*)"|([^;\r\n]*))/i.exec(head), name = m && (m[1] ?? m[2]);
    const filename = /filename=(?:"([^"]*)"|([^;\r\n]*))/i.exec(head), type = /content-type:\s*([^\r\n]+)/i.exec(head)?.[1];
    if (filename || (type && !/^text\/plain/i.test(type))) files.push({ name, filename: filename && (filename[1] ?? filename[2]), type, data });
    else if (name) fields[name] = data.toString();
    i = next;
  }
  return { fields, files };
}

function kindOf(d) {
  const s = (a, b) => d.slice(a, b).toString('latin1');
  if (d[0] === 0xff && d[1] === 0xd8 && d[2] === 0xff || s(0, 4) === '\x89PNG' || s(0, 4) === 'RIFF' && s(8, 12) === 'WEBP') return 'image';
  if (s(0, 4) === '%PDF') return 'pdf';
  if (s(4, 8) === 'ftyp') return /^(heic|heix|mif1|avif)/.test(s(8, 12)) ? 'image' : 'video';
  return d.slice(0, 4).toString('hex') === '1a45dfa3' ? 'video' : null;
}

function cpfValid(cpf) {
  if (!/^\d{11}$/.test(cpf) || /^(\d)\1+$/.test(cpf)) return false;
  const dv = (n) => { let sum = 0; for (let i = 0; i < n; i++) sum += +cpf[i] * (n + 1 - i); return (sum * 10) % 11 % 10; };
  return dv(9) === +cpf[9] && dv(10) === +cpf[10];
}

function upload(v, f, file) {
  const id = f.inputId, bad = BAD_FILE[PREFIX[id]] || ['emptyFile', 'unreadable'];
  let inp = id === 'document-photo' || id === 'custom-document-photo'
    ? findInput(v, id, (i) => i.step.documents.includes(f.documentType)) || findInput(v, id) : findInput(v, id);
  if (!inp) return [409, { error: 'input.notInFlow', message: `${id} is not in flow ${v.flowId}` }];
  const s = stateOf(v, inp), data = file?.data || Buffer.alloc(0), kind = data.length ? kindOf(data) : null;
  if (file && data.length) {
    const dir = path.join(STATE, 'media', v.id); fs.mkdirSync(dir, { recursive: true });
    fs.writeFileSync(path.join(dir, `${id}-${inp.group}-${f.pageId || 'file'}-${Date.now()}-${path.basename(file.filename || 'upload')}`), data);
  }
  if (!data.length) return [201, processed(v, inp, { code: errCode(id, bad[0]), text: 'The file is empty' })];
  const isDoc = inp.step.type === 'document', video = ['selfie-video', 'voice-video', 'video-agreement'].includes(id);
  const ok = video ? kind === 'video' : kind === 'image' || (isDoc && kind === 'pdf' && (id === 'custom-document-photo' || f.documentType === 'proof-of-residency'));
  if (!ok) return [201, processed(v, inp, { code: errCode(id, bad[1]), text: `Unreadable ${kind || 'file'}` })];
  if (id === 'electronic-signature') {
    s.signature = true;
    const needsRead = inp.step.criteria?.isDocumentsRequired && !s.signed;
    return [201, processed(v, inp, needsRead ? { code: errCode(id, 'missingData'), text: 'Documents were not accepted yet' } : {})];
  }
  if (!isDoc) return [201, processed(v, inp)];
  const doc = f.documentType, countries = DATA.flows[v.flowId].countries;
  if (!inp.step.documents.includes(doc)) return [201, processed(v, inp, { code: errCode(id, 'wrongType'), text: `${doc} is not asked here` })];
  if (f.country && countries && !countries.includes(f.country)) return [201, processed(v, inp, { code: errCode(id, 'countryNotSupported'), text: `${f.country} is not supported` })];
  const cpf = /(\d{3})\.?(\d{3})\.?(\d{3})-?(\d{2})/.exec(f.overriddenFields || '');
  if (doc === 'national-id' && f.country === 'BR' && cpf && !cpfValid(cpf.slice(1).join(''))) return [201, processed(v, inp, { code: errCode(id, 'badCpf'), text: 'Invalid CPF' })];
  if (cpf) s.cpf = cpf.slice(1).join('');
  const custom = inp.step.custom?.[doc], pages = custom ? (custom.isSingleFile ? 1 : custom.pages) : ONE_PAGE[doc] || 2;
  const page = f.pageId || 'front';
  if (page === 'back' && !s.pages?.front) return [201, processed(v, inp, { code: errCode(id, 'wrongSide'), text: 'Front page first' })];
  s.pages = { ...s.pages, [page]: true, count: (s.pages?.count || 0) + 1 }; s.countryCode = f.country || null; s.documentType = doc;
  const last = pages === 1 || page === 'back' || s.pages.count >= pages, backOptional = (doc === 'driving-license' && f.country === 'BR') || !!inp.step.optionalBack;
  return [201, processed(v, inp, { done: last, data: { documentType: doc, isBackPageOptional: backOptional },
    response: { documentType: ['passport', 'national-id', 'driving-license'].includes(doc) ? doc : null,
      countryCode: f.country || null, isLastPage: last, isSkippable: !last && (backOptional || !!custom?.isSkippable) } })];
}

// Email and phone: without a code a new one goes to the outbox; with a code it is checked.
// The SDK's SMS send reads only the HTTP answer (PhoneInputVM: anything but a success is an invalid
// number) and waits for no socket answer; it reads any answer for the phone input during a code check
// as that check's result. So a send is answered over HTTP only, a refused one with 400 {error, message}.
function codeInput(v, inp, d) {
  const s = stateOf(v, inp), email = inp.step.type === 'email', e = (reason) => errCode(inp.id, reason), sms = !email && !d.confirmationCode;
  const refuse = (code, text) => sms ? (processed(v, inp, { code, text, quiet: true }), [400, { error: code, message: text }])
    : [202, processed(v, inp, { code, text })];
  if (!d.confirmationCode) {
    if (!email && (!d.phoneNumber || !d.countryCode)) return refuse(e('notEnoughParams'), 'phoneNumber and countryCode are needed');
    const to = email ? String(d.emailAddress || '').trim() : String(d.phoneNumber || '').replace(/\D/g, '');
    const country = DATA.countries.find((x) => x.code === d.countryCode);
    const valid = email ? /^[^\s@]+@[^\s@]+\.[^\s@]{2,}$/.test(to)
      : to.length >= 6 && to.length <= 14 && (!country || d.dialingCode == null || +d.dialingCode === country.dialingCode);
    if (!valid) return refuse(e(email ? 'invalid' : 'invalidPhoneNumber'), `Invalid ${email ? 'email' : 'number'} ${to}`);
    if (!email && s.code?.to !== to) s.sends = 0; // the SDK counts the sends to one number (PhoneVerificationRepo.repeatCount)
    if ((s.sends || 0) > MAX_RESENDS[inp.step.type]) return refuse(e('tooManyResends'), 'No more codes');
    s.code = { code: digits(email ? 6 : 4), to, exp: Date.now() + CODE_TTL }; s.attempts = 0; s.sends = (s.sends || 0) + 1;
    log(OUTBOX, { verificationId: v.id, channel: email ? 'email' : 'sms', to: email ? to : `+${d.dialingCode ?? ''}${to}`, code: s.code.code, expiresAt: new Date(s.code.exp).toISOString() });
    return [202, processed(v, inp, { done: false, quiet: sms })];
  }
  if ((s.attempts || 0) >= MAX_ATTEMPTS) return refuse(e(email ? 'confirmationCodeTooManyAttempts' : 'tooManyAttempts'), 'No attempts left');
  if (!s.code || Date.now() > s.code.exp) return refuse(e('confirmationCodeExpired'), 'Ask for a new code');
  if (String(d.confirmationCode).trim() !== s.code.code) return refuse(e('wrongConfirmationCode'), 'Wrong code');
  s.code = null;
  return [202, processed(v, inp)];
}

function inputPost(v, id, body) {
  const inp = findInput(v, id), d = body?.data || {};
  if (!inp) return [409, { error: 'input.notInFlow', message: `${id} is not in flow ${v.flowId}` }];
  const s = stateOf(v, inp), crit = inp.step.criteria || {}, e = (reason) => errCode(id, reason);
  switch (inp.step.type) {
    case 'email': case 'phone': return codeInput(v, inp, d);
    case 'esign': {
      const read = (d.readDetails || []).map((r) => r.documentId);
      const missing = (crit.isDocumentsRequired && inp.step.templates.some((t) => !read.includes(t.id))) || (crit.isFullNameRequired && !String(d.fullName || '').trim());
      if (missing) return [202, processed(v, inp, { code: errCode(id, 'missingData'), text: 'Read every document and give your full name' })];
      s.signed = { fullName: d.fullName, readDetails: d.readDetails, signedAt: d.signedAt };
      return [202, processed(v, inp, { done: !crit.isTouchSignRequired || !!s.signature })];
    }
    case 'location': {
      if (d.skipped) return [202, processed(v, inp, inp.step.mandatory ? { code: e('mandatory'), text: 'Location is required' } : {})];
      const lat = Number(d.latitude), lon = Number(d.longitude);
      if (!(Math.abs(lat) <= 90 && Math.abs(lon) <= 180) || d.latitude == null || d.longitude == null) return [202, processed(v, inp, { code: e('invalidLocation'), text: 'Invalid coordinates' })];
      if (d.accuracy != null && +d.accuracy > inp.step.accuracy) return [202, processed(v, inp, { code: e('lowAccuracy'), text: `Accuracy ${d.accuracy} m is above ${inp.step.accuracy} m` })];
      s.location = { lat, lon, accuracy: d.accuracy ?? null };
      return [202, processed(v, inp)];
    }
    case 'web': return [202, processed(v, inp, d.completed === true ? {} : { code: e('notCompleted') })];
    case 'consent': return [405, { error: 'input.notWritable', message: `${id} is taken from additional-consents` }];
    default: return [405, { error: 'input.notWritable', message: `${id} takes an upload to /file` }];
  }
}

// ---- generated files ----------------------------------------------------------------------------
function png(seed) {
  const rgb = crypto.createHash('md5').update(seed).digest(), w = 16, raw = Buffer.alloc((w * 3 + 1) * w);
  for (let y = 0; y < w; y++) for (let x = 0; x < w; x++) rgb.copy(raw, y * (w * 3 + 1) + 1 + x * 3, 0, 3);
  const crc32 = (buf) => { let c = ~0; for (const x of buf) { c ^= x; for (let k = 0; k < 8; k++) c = (c >>> 1) ^ (0xedb88320 & -(c & 1)); } return ~c >>> 0; };
  const chunk = (t, d) => { const td = Buffer.concat([Buffer.from(t), d]), b = Buffer.alloc(8 + d.length + 4);
    b.writeUInt32BE(d.length); td.copy(b, 4); b.writeUInt32BE(crc32(td), 8 + d.length); return b; };
  const ihdr = Buffer.alloc(13); ihdr.writeUInt32BE(w, 0); ihdr.writeUInt32BE(w, 4); ihdr[8] = 8; ihdr[9] = 2;
  return Buffer.concat([Buffer.from('89504e470d0a1a0a', 'hex'), chunk('IHDR', ihdr), chunk('IDAT', zlib.deflateSync(raw)), chunk('IEND', Buffer.alloc(0))]);
}

function pdf(title, lines) {
  const esc = (t) => t.replace(/[\\()]/g, '\\$&');
  const text = [`BT /F1 18 Tf 50 780 Td (${esc(title)}) Tj /F1 11 Tf`, ...lines.map((l) => `0 -22 Td (${esc(l)}) Tj`), 'ET'].join('\n');
  const objs = ['<< /Type /Catalog /Pages 2 0 R >>', '<< /Type /Pages /Kids [3 0 R] /Count 1 >>',
    '<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>',
    `<< /Length ${Buffer.byteLength(text)} >>\nstream\n${text}\nendstream`, '<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>'];
  let out = '%PDF-1.4\n'; const offs = [];
  objs.forEach((o, i) => { offs.push(Buffer.byteLength(out)); out += `${i + 1} 0 obj\n${o}\nendobj\n`; });
  const xref = Buffer.byteLength(out);
  out += `xref\n0 ${objs.length + 1}\n0000000000 65535 f \n${offs.map((o) => `${String(o).padStart(10, '0')} 00000 n \n`).join('')}`;
  return Buffer.from(`${out}trailer\n<< /Size ${objs.length + 1} /Root 1 0 R >>\nstartxref\n${xref}\n%%EOF\n`);
}

function webPage(inputId) {
  return `<!doctype html><html><head><meta name="viewport" content="width=device-width"><title>${inputId}</title></head><body>
<h3>${inputId} (backend stand-in)</h3><p id="s">waiting for Handshake</p>
<button onclick="done()">Complete</button> <button onclick="send('error')">Error</button> <button onclick="send('cancel')">Cancel</button>
<button onclick="send('retry')">Retry</button> <button onclick="send('dismiss')">Dismiss</button>
<script>
var q = new URLSearchParams(location.search), s = document.getElementById('s');
function send(type, payload) { var b = window.AndroidBridge; s.textContent = type;
  if (!b) return; if (b.postMessage) b.postMessage(JSON.stringify({ type: type, payload: payload })); else if (b[type]) b[type](); }
window.addEventListener('message', function (e) { if (e.detail && e.detail.type === 'Handshake') send('handshake'); });
function done() { fetch('/web/${inputId}/complete', { method: 'POST', headers: { 'content-type': 'application/json' },
  body: JSON.stringify({ verificationId: q.get('verificationId'), identityId: q.get('identityId') }) })
  .then(function (r) { send(r.ok ? 'complete' : 'error', { status: r.status }); }, function () { send('error'); }); }
</script></body></html>`;
}

// ---- HTTP ---------------------------------------------------------------------------------------
const send = (res, status, body, type = 'application/json') => {
  const buf = Buffer.isBuffer(body) ? body : Buffer.from(type === 'application/json' ? JSON.stringify(body) : body);
  res.writeHead(status, { 'content-type': type, 'content-length': buf.length }); res.end(buf);
};
const fail = (res, status, error, message) => send(res, status, { error, message: message || error });

function tokenOf(req) {
  const m = /^(?:Bearer|Basic)\s+(\S+)/i.exec(req.headers.authorization || ''), t = m && db.tokens[m[1]];
  return t && t.exp > Date.now() ? { id: m[1], ...t } : null;
}

async function route(req, res, body) {
  const host = req.headers.host || 'localhost', base = `https://${host}`, u = new URL(req.url, base), p = u.pathname;
  const json = () => { try { return JSON.parse(body.toString() || '{}'); } catch { return null; } };
  const webStep = (id) => Object.values(DATA.flows).flatMap((f) => f.steps).find((s) => s.type === 'web' && s.inputId === id);
  if (p === '/health') return send(res, 200, { ok: true, verifications: Object.keys(db.verifications).length });
  if (p === '/privacy') return send(res, 200, '<h3>Privacy policy of the backend stand-in</h3>', 'text/html');
  let m;
  if ((m = /^\/icon\/([\w.-]+)\.png$/.exec(p))) return send(res, 200, png(m[1]), 'image/png');
  if ((m = /^\/web\/([\w-]+)\/index\.html$/.exec(p))) return webStep(m[1]) ? send(res, 200, webPage(m[1]), 'text/html') : fail(res, 404, 'web.notFound');
  if ((m = /^\/web\/([\w-]+)\/complete$/.exec(p)) && req.method === 'POST') {
    const b = json() || {}, v = db.verifications[b.verificationId] || db.verifications[b.identityId]
      || Object.values(db.verifications).find((x) => x.identityId && x.identityId === b.identityId);
    if (!v) return fail(res, 404, 'verification.notFound');
    const r = inputPost(v, m[1], { data: { completed: true } });
    return send(res, r[0], r[1]);
  }
  if ((m = /^\/(?:translations\/)?([\w-]+)$/.exec(p)) && req.method === 'GET' && webStep(m[1])) return send(res, 200, webStep(m[1]).title || {});
  if (p === '/oauth/token' && req.method === 'POST') {
    const f = new URLSearchParams(body.toString()), basic = /^Basic\s+(\S+)/i.exec(req.headers.authorization || '');
    const clientId = basic ? Buffer.from(basic[1], 'base64').toString().split(':')[0] : null, client = DATA.clients[clientId];
    if (f.get('grant_type') !== 'application_key') return fail(res, 400, 'unsupported_grant_type');
    if (!client || f.get('application_key') !== clientId) return fail(res, 401, 'invalid_client', `Unknown client ${f.get('application_key')}`);
    const flowId = f.get('flow_id');
    if (flowId && (!DATA.flows[flowId] || (client.flows && !client.flows.includes(flowId)))) return fail(res, 400, 'invalid_flow', `Unknown flow ${flowId}`);
    const token = rid(24), now = Date.now(), scopes = (f.get('scope') || 'openid').split(/\s+/);
    db.tokens[token] = { clientId, flowId, scopes, exp: now + TOKEN_TTL }; save();
    const idToken = `${b64url({ alg: 'none', typ: 'JWT' })}.${b64url({ iss: base, sub: clientId, aud: clientId, iat: now / 1000 | 0,
      exp: (now + TOKEN_TTL) / 1000 | 0, accessToken: `user-${rid(6)}`, refreshToken: `device-${rid(6)}`, scopes, flowId })}.`;
    return send(res, 200, { access_token: token, id_token: idToken, token_type: 'Bearer', expires_in: TOKEN_TTL / 1000 });
  }
  const tok = tokenOf(req);
  if (!tok) return fail(res, 401, 'unauthorized', 'Missing or unknown access token');
  if (p === '/verifications' && req.method === 'POST') {
    const b = json();
    if (!b) return fail(res, 400, 'bad_json');
    const flowId = b.flowId || tok.flowId || DATA.clients[tok.clientId].defaultFlow, flow = DATA.flows[flowId];
    if (!flow) return fail(res, 400, 'invalid_flow', `Unknown flow ${flowId}`);
    const v = { id: rid(12), token: rid(16), sessionId: rid(8), clientId: tok.clientId, accessToken: tok.id, flowId, identityId: b.identityId || null,
      metadata: b.metadata ?? null, configurationId: b.configurationId || null, created: new Date().toISOString(), inputs: {} };
    for (const inp of inputsOf(flow)) stateOf(v, inp);
    db.verifications[v.id] = v; db.tokens[tok.id].lastVerification = v.id; save();
    return send(res, 200, { verificationId: v.id, token: v.token, sessionId: v.sessionId, consents: consentsOf(flow) });
  }
  const own = (id) => { const v = db.verifications[id]; return v && v.clientId === tok.clientId ? v : null; };
  if (p === '/verification/v1/signals' && req.method === 'POST') {
    const b = json(), v = b && own(b.verificationId);
    if (!v) return fail(res, 404, 'verification.notFound');
    v.signals = b.mobileSignal ?? null; save();
    return send(res, 204, '');
  }
  if (p === '/file' && ['POST', 'PUT', 'PATCH'].includes(req.method)) {
    const mp = multipart(body, req.headers['content-type']);
    if (!mp || !mp.fields.verificationId || !mp.fields.inputId) return fail(res, 400, 'bad_multipart', 'verificationId and inputId are required');
    const v = own(mp.fields.verificationId);
    if (!v) return fail(res, 404, 'verification.notFound');
    const [status, out] = upload(v, mp.fields, mp.files[0]);
    return send(res, status, status < 300 ? { id: rid(8), ...out } : out);
  }
  if (p.replace(/\/+$/, '') === '/file' && req.method === 'GET') {
    const t = /esign\/([\w-]+)\.pdf/.exec(decodeURIComponent(u.search))?.[1];
    const tpl = t && Object.values(DATA.flows).flatMap((f) => f.steps).flatMap((s) => s.templates || []).find((x) => x.id === t);
    if (!tpl) return fail(res, 404, 'file.notFound');
    const file = path.join(STATE, 'esign', `${t}.pdf`);
    if (!fs.existsSync(file)) fs.writeFileSync(file, pdf(tpl.title, [`Document ${t} to read and accept.`, `Written by the backend stand-in on ${new Date().toISOString()}.`]));
    return send(res, 200, fs.readFileSync(file), 'application/pdf');
  }
  if (!(m = /^\/verifications\/([^/]+)\/inputs\/([\w-]+)(\/skip)?$/.exec(p))) return fail(res, 404, 'not_found', `${req.method} ${p}`);
  let v = own(m[1]);
  if (!v && m[2] === 'connection-data') v = own(Object.values(db.verifications).filter((x) => x.flowId === m[1] && x.clientId === tok.clientId).pop()?.id);
  if (!v) return fail(res, 404, 'verification.notFound');
  if (m[3]) {
    const b = json() || {}, doc = b.documentType;
    const inp = findInput(v, m[2], (i) => b.group == null ? !doc || i.step.documents?.includes(doc) : i.group === +b.group);
    if (!inp) return fail(res, 409, 'input.notInFlow');
    const s = stateOf(v, inp);
    if (!inp.optional && !(inp.step.type === 'document' && s.pages?.front)) return fail(res, 409, 'input.notSkippable', `${m[2]} is required`);
    s.skipped = true;
    processed(v, inp, { data: { documentType: doc || null } });
    return send(res, 204, '', 'text/plain');
  }
  if (m[2] === 'additional-consents' && req.method === 'POST') {
    const list = json()?.data?.consents;
    if (!Array.isArray(list) || !list.length) return fail(res, 400, 'consents.missing');
    const bad = list.find((c) => !/^document-\d+$/.test(c.stepId || '') || c.isConsentSigned !== true || !c.signedAt);
    if (bad) return fail(res, 400, 'consents.invalid', `Bad consent ${JSON.stringify(bad)}`);
    v.consents = [...(v.consents || []).filter((c) => !list.some((n) => n.stepId === c.stepId && n.selectedCountry === c.selectedCountry)), ...list];
    // This call is the SDK's consent (it posts no credit-consent input and waits for no socket answer).
    const credit = findInput(v, 'credit-consent');
    if (credit) processed(v, credit, { quiet: true }); else save();
    return send(res, 200, { data: { consents: v.consents } });
  }
  if (m[2] === 'connection-data' && req.method === 'GET') {
    v.connectionRetried = true;
    const r = connectionCheck(v, ipsOf(req.headers, req.socket.remoteAddress));
    if (!r) return fail(res, 409, 'input.notInFlow');
    processed(v, r.inp, r.code ? { code: r.code, text: r.text, critical: r.critical } : {});
    return send(res, 200, { ip: r.ip, country: r.country, vpn: r.vpn });
  }
  if (['POST', 'PUT'].includes(req.method)) { const r = inputPost(v, m[2], json()); return send(res, r[0], r[1]); }
  return fail(res, 405, 'method_not_allowed');
}

const server = https.createServer({ key: fs.readFileSync(path.join(STATE, 'key.pem')), cert: fs.readFileSync(path.join(STATE, 'cert.pem')) }, (req, res) => {
  const chunks = [];
  req.on('data', (c) => chunks.push(c));
  req.on('end', () => Promise.resolve(route(req, res, Buffer.concat(chunks))).catch((e) => {
    console.error(e); if (!res.headersSent) fail(res, 500, 'server_error', e.message);
  }));
});

// ---- socket.io ----------------------------------------------------------------------------------
const io = new Server(server, { path: '/ws/socket.io', allowEIO3: true, serveClient: false });
const auth = (socket, next) => {
  const token = socket.handshake.query.token, t = db.tokens[token];
  if (!t || t.exp < Date.now()) return next(new Error('unauthorized'));
  Object.assign(socket.data, { token, clientId: t.clientId }); next();
};
flowNsp = io.of('/verification-flow').use(auth);
flowNsp.on('connection', (socket) => socket.on('joinRoom', (msg) => { try {
  const room = typeof msg === 'string' ? (() => { try { return JSON.parse(msg).room; } catch { return msg; } })() : msg?.room;
  const v = db.verifications[room];
  if (!v || v.clientId !== socket.data.clientId) return socket.emit('joinRoom.failed', { error: 'room.notFound', room: room ?? null });
  socket.join(room);
  const r = connectionCheck(v, ipsOf(socket.handshake.headers, socket.handshake.address));
  if (r) Object.assign(stateOf(v, r.inp), r.code ? { status: 400, error: { code: r.code, severity: r.critical ? 'critical' : 'warning',
    optional: r.inp.optional, details: { text: r.text, attemptsLeft: MAX_ATTEMPTS } } } : { status: 200, error: null });
  save();
  socket.emit('joinRoom.completed', { data: joinRoomData(v, `https://${socket.handshake.headers.host || 'localhost'}`) });
  // A moment after the room's data, as a networked server's second message arrives: the SDK keeps
  // only the latest socket event in its state, so a burst would hide joinRoom.completed from a
  // listener that is a little late.
  setTimeout(() => socket.emit('countries.list', { data: DATA.countries }), 1000);
} catch (e) { console.error(e); socket.emit('joinRoom.failed', { error: 'server_error', message: e.message }); } }));
io.of('/sdk-stats').use(auth).on('connection', (socket) => socket.onAny((event, payload) =>
  log(STATS, { clientId: socket.data.clientId, verificationId: db.tokens[socket.data.token]?.lastVerification || null, event, payload })));

process.on('uncaughtException', (e) => console.error('uncaught', e));
server.listen(PORT, LISTEN, () => console.log(`backend stand-in on https://${LISTEN}:${PORT} (state ${STATE})`));
