// Stand-in for the postal-code API (GET /api/codes-postaux/communes/{code}), answered from the codes-postaux package.
const http = require('http');
const { find } = require('codes-postaux');

const PREFIX = '/api/codes-postaux/communes/';

http.createServer((req, res) => {
	const communes = req.url.startsWith(PREFIX) ? find(decodeURIComponent(req.url.slice(PREFIX.length))) : [];
	res.writeHead(communes.length ? 200 : 404, { 'Content-Type': 'application/json' });
	res.end(JSON.stringify(communes));
}).listen(process.env.PORT || 8081, '127.0.0.1');
